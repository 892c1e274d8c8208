/*
 * Static helpers that turn server codes into display values. A type string becomes a Chinese
 * label; a list state plus the current user's role, read from UserModel's static checks, becomes a
 * live list key; the user's role alone gives the key for going live; a bare video id becomes a
 * full Tencent VOD address. IMAG_HEIGHT is the only state kept here, a public static int that any
 * caller may read or overwrite.
 */
package com.cyvonex.config;

import com.cyvonex.bean.UserModel;

/**
 * 硬编码，路径及标示信息
 */

public class HardConfig {
    /**
     * Each check calls equals on the literal, so a null type matches no branch and returns ""
     * instead of throwing. An unknown type also returns "".
     */
    public static String getAchievementsType(String type){
        if ("videoz".equals(type))
            return "在线视频";
        else if("FinanceCoursez".equals(type))
            return "在线课程";

        else if ("OtoSchoolTopic".equals(type))
            return "一对一话题";
        else if ("OnLineSchool".equals(type))
            return "在线学院";
        else if ("FinanceCoursez".equals(type))
            return "在线学院";
        else if ("RoadShow".equals(type))
            return "路演";
        else if ("AttractRoadShow".equals(type))
            return "招商路演";
        else if ("Projectz".equals(type))
            return "项目信息";
        else if ("GovRoadShow".equals(type))
            return "地方政府说";

        return "";
    }

    /**
     * 处理各种列表的类型
     * @param liveState 类别，仅处理1和2，其余返回null
     */
    public static String getLiveType(int liveState){
        String result = null;

        if (liveState == 1 || liveState == 2){
            // The role checks run in order, so a user for whom both isGov and isTradingCenter hold
            // gets the government keys. A user who is neither gets the record keys.
            if (UserModel.isGov()){
                result = liveState == 1 ? "liveGovernmentPolicy" : "liveGovernmentRoad";
            } else if (UserModel.isTradingCenter()){
                result = liveState == 1 ? "liveBourseActive" : "liveBourseRoad";
            } else {
                result = liveState == 1 ? "liveCourseRecord" : "liveRoadRecord";
            }
        }

        return result;
    }

    /**
     * 直播中直接直播
     */
    public static String getLiveTypeByUser(){
        String result = "";
        // The branches run in order, so the first matching role decides the key. A user matching
        // none of the listed roles gets "", not null.
        if (UserModel.isCommonUser() || UserModel.isTradingCenter()){
            result = "liveBourseActive";
        } else if (UserModel.isAuthEnterprise() || UserModel.isShareInvest()){
            result = "liveRoadLive";
        } else if (UserModel.isAuthExpert() || UserModel.isAuthInvestor() || UserModel.isInstitution() || UserModel.isBrokerage()){
            result = "liveCourseLive";
        }
        return result;
    }

    public static String getTencentDefaultUrl(String oldUrl){
        String result = null;
        if (oldUrl != null && oldUrl.length() != 0){
            if (!oldUrl.startsWith("http")){
                result = "http://8874.vod.myqcloud.com/"+oldUrl+".f0.mp4";
            } else {
                result = oldUrl;
            }

        }
        return result;
    }

    public static int IMAG_HEIGHT;// 记录系统组被后初始图片的高度

}
