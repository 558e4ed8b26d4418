/*
 * Wraps a list of invited users, each with a current task node and a reward, and formats them for
 * display; getCurrentNodeInt maps the node string to a step index.
 */
package com.fennera.fa.feature_fa.data.df;

import java.util.List;

public class FaInviteData {

    public List<FaInvite> bodyList;

    public static  class FaInvite{
        public String invitedNickName;
        public String currentNode;
        public String reward;
        public String nextReward;
        public String avatarUrl;

        public String getCurrentNodeDesc(){
            return "完成" + currentNode + "任务";
        }

        public String getRewardDesc(){
            return "+" + reward;
        }

        /**
         * Matches by suffix: a node ending in first_bind_phone gives 0, first_bind_card gives 1
         * and first_deal gives 2, while null or any other value gives -1.
         */
        public int getCurrentNodeInt(){

            if (currentNode == null){
                return -1;
            }

            if (currentNode.endsWith("first_bind_phone")) {
                return 0;
            }

            if (currentNode.endsWith("first_bind_card")) {
                return 1;
            }

            if (currentNode.endsWith("first_deal")) {
                return 2;
            }

            return -1;
        }
    }
}
