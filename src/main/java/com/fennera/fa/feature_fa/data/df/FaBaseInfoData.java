/*
 * Holds the user's invite and income summary and turns its fields into display text. The total
 * income string is split at the decimal point into a whole part and a fractional part, the counts
 * become plain text, and readState decides whether an unread marker is due.
 */
package com.fennera.fa.feature_fa.data.df;

// "inviteCount":1,//邀请码注册的人数
// "inviteIncome":0,//当月收益
// "inviteTotalIncome":0,//总收益
// "totalIncome":"0.00",//钱数
// "readState":1// 新解析只需要0和 1 两种状态 0：表示未读  非0 表示已读（已读有升级成功过的消息）

public class FaBaseInfoData {
    public int inviteCount;
    public int inviteIncome;
    public int inviteTotalIncome;
    public String totalIncome;
    public int readState;
    public String jrjOpenid;

    public String getTotalIncomeInt(){
        if(totalIncome == null){
            return "0";
        }
        // For example, "12.34" gives "12", and a string without a dot, such as "12", comes back
        // whole.
        String[] array = totalIncome.split("\\.");
        return array[0];
    }

    public String getTotalIncomeFloat(){

        if(totalIncome == null){
            return ".00";
        }

        String[] array = totalIncome.split("\\.");
        // Only a string with exactly one dot yields a fraction, so "12.3" gives ".3" with no
        // padding; anything else falls back to ".00".
        if(array.length == 2){
            return "." + array[1];
        }
        return  ".00";
    }

    public String getInviteIncomeString(){
        return inviteIncome + "";
    }

    public String getInviteTotalIncomeString(){
        return inviteTotalIncome + "";
    }

    public String getInviteNumDesc(){
        if(inviteCount == 0){
            return "查看奖励";
        }
        return "已邀请" + inviteCount + "人";
    }

    public String getInviteNumString(){
        return inviteCount + "";
    }

    public boolean hasNoRead(){
        return readState == 0;
    }

}
