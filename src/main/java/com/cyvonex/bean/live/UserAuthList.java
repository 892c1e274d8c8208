/*
 * Describes one invitee entry with text fields for identity, position pairs and location, plus an
 * int investor type. Every String field starts as null and investorType starts at 0, so a reader
 * cannot tell an unset investor type from an explicit 0.
 */
package com.cyvonex.bean.live;

public class UserAuthList {
    private String headImg;//邀请的头像
    private String mid;//被邀请人ID
    private String name;//被邀请人姓名
    private String title;//被邀请人title
    /**
     * lon and lat are kept as text; any distance or map work has to parse them, and a null or
     * non-numeric value makes that parse fail.
     */
    private String lon;
    private String lat;
    /**
     * ccompany/cposition, icompany/iposition and ecompany/eposition form three company and
     * position pairs that are set independently; nothing here keeps a pair in step.
     */
    private String ccompany;
    private String cposition;
    private String icompany;
    private String iposition;
    private String ecompany;
    private String eposition;
    /**
     * Free text, with no set of allowed values enforced in this class.
     */
    private String flag;
    private int investorType;
    private String organization;

    public int getInvestorType() {
        return investorType;
    }

    public void setInvestorType(int investorType) {
        this.investorType = investorType;
    }

    public String getIposition() {
        return iposition;
    }

    public void setIposition(String iposition) {
        this.iposition = iposition;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getEcompany() {
        return ecompany;
    }

    public void setEcompany(String ecompany) {
        this.ecompany = ecompany;
    }

    public String getIcompany() {
        return icompany;
    }

    public void setIcompany(String icompany) {
        this.icompany = icompany;
    }

    public String getCcompany() {
        return ccompany;
    }

    public void setCcompany(String ccompany) {
        this.ccompany = ccompany;
    }

    public String getEposition() {
        return eposition;
    }

    public void setEposition(String eposition) {
        this.eposition = eposition;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCposition() {
        return cposition;
    }

    public void setCposition(String cposition) {
        this.cposition = cposition;
    }

    public String getMid() {
        return mid;
    }

    /**
     * Stores the id as given; this class does not detect the same id appearing on more than one
     * entry.
     */
    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
