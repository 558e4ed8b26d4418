/*
 * Holds a page of score records; each record formats its score with an explicit sign and parses
 * its reason as HTML.
 */
package com.fennera.fa.feature_fa.data.df;

import android.text.Html;
import android.text.Spanned;

import java.util.List;

public class FaScoreRecordData {

    public List<FaScoreRecord> page;

    public static class FaScoreRecord{

        public int score;
        public String reason;
        public String createTime;

        public String getScoreString(){
            // Only positive scores get a "+", so 5 shows "+5", zero shows "0" and negatives keep
            // their own minus.
            if(score > 0){
                return "+" + score;
            }
            return score + "";
        }

        public Spanned getReasonHtml(){
            return Html.fromHtml(reason);
        }
    }

}
