/*
 * Flat holder for one equity project: id, name, advantage text, logo and project image, raw
 * financing text, plus integer status and total amount. Every field is public and has a matching
 * getter, with no setters or logic. projectFinancing stays an unparsed string here.
 */
package com.cyvonex.investoractivity.bean;

/**
 * 股权投资项目；projectFinancing 是融资信息的 JSON 串，totalAmount 为已筹资（万）。
 */
public class Investor_four_list_bean {
    public String mid;
    public String name;
    public String advantage;
    public String logo;
    public String projectImg;
    public String projectFinancing;
    public int status;
    public int totalAmount;

    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public String getAdvantage() {
        return advantage;
    }

    public String getLogo() {
        return logo;
    }

    public String getProjectImg() {
        return projectImg;
    }

    public String getProjectFinancing() {
        return projectFinancing;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalAmount() {
        return totalAmount;
    }
}
