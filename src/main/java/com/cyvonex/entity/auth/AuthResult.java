/*
 * Serializable holder for a user's certification profile: public string fields for personal,
 * company, licence, contact and city data, three status and opinion pairs, and six lists of nested
 * items (trades, investment cases, investment stages and two lists of duty items). Every field has
 * a getter and none has a setter, so values get in only by assigning the public fields. Nothing is
 * defaulted or checked: an absent value stays null and its getter returns null, so callers must
 * null-check the lists before iterating.
 */
package com.cyvonex.entity.auth;

import com.cyvonex.bean.Trade;

import java.io.Serializable;
import java.util.List;

/**
 * 认证信息：实名（c）、投资人（i）、在线专家（e）三种认证的资料与审核状态，由 fastjson 按字段名解析。
 */
public class AuthResult implements Serializable {

    /**
     * abstract is a reserved word in Java and cannot name a field; Organization uses the same
     * abstractz spelling.
     */
    public String abstractz;
    /**
     * Each certification keeps its review state as a status string plus an opinion string; this
     * class never interprets the status values.
     */
    public String authExpOpnion;
    public String authExpStatus;
    public String authFcOpnion;
    public String authFcStatus;
    public String authInOpnion;
    public String authInStatus;
    public String businessLicence;
    /**
     * Company and city appear in several prefixed copies (c, e, i, plus unprefixed city and
     * position); each is independent, and filling one never fills another.
     */
    public String cCompany;
    public String ccAbstractz;
    public String ccity;
    public String ccityId;
    public String city;
    public String ecity;
    public String ecityId;
    public String ecompany;
    public String email;
    public String eposition;
    public String exchangeLicence;
    public String foundSize;
    public String guDongPosition;
    public String head_img;
    public String icompany;
    public String idCardBack;
    public String idCardFace;
    public String identificationLicence;
    public String investIntro;
    public String investPublicNum;
    public String investWebSite;
    public String investorType;
    public String logo;
    public String mobile;
    public String organization;
    public String planInvest;
    public String position;
    public String practiceCertificateLicence;
    public String privateEquity;
    public String realName;
    public String renzhengPosition;
    public String shareholderPublicNum;
    public String shareholderWebSite;
    public String stockholderLicence;
    public String trade;
    public String tradeId;
    /**
     * focusTrades and forTrades share the Trade element type but are separate lists; either is
     * null when not supplied.
     */
    public List<Trade> focusTrades;
    public List<Trade> forTrades;
    /**
     * Same InvestCase element type as Organization's case list, so cases move between the two
     * without conversion.
     */
    public List<InvestCase> investmentCases;
    public List<InvestStage> investmentStages;
    /**
     * positionViews and userTitleViews hold the same DutyItem type, so one check on flag serves
     * both lists.
     */
    public List<DutyItem> positionViews;
    public List<DutyItem> userTitleViews;

    public String getAbstractz() {
        return abstractz;
    }

    public String getAuthExpOpnion() {
        return authExpOpnion;
    }

    public String getAuthExpStatus() {
        return authExpStatus;
    }

    public String getAuthFcOpnion() {
        return authFcOpnion;
    }

    public String getAuthFcStatus() {
        return authFcStatus;
    }

    public String getAuthInOpnion() {
        return authInOpnion;
    }

    public String getAuthInStatus() {
        return authInStatus;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }

    /**
     * Under JavaBeans naming, a getter called getCCompany describes a property named CCompany,
     * because a name whose first two letters are capitals is not lower-cased; tools that go
     * through getters see that name, while the field itself is cCompany.
     */
    public String getCCompany() {
        return cCompany;
    }

    public String getCcAbstractz() {
        return ccAbstractz;
    }

    public String getCcity() {
        return ccity;
    }

    public String getCcityId() {
        return ccityId;
    }

    public String getCity() {
        return city;
    }

    public String getEcity() {
        return ecity;
    }

    public String getEcityId() {
        return ecityId;
    }

    public String getEcompany() {
        return ecompany;
    }

    public String getEmail() {
        return email;
    }

    public String getEposition() {
        return eposition;
    }

    public String getExchangeLicence() {
        return exchangeLicence;
    }

    public String getFoundSize() {
        return foundSize;
    }

    public String getGuDongPosition() {
        return guDongPosition;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getIcompany() {
        return icompany;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public String getIdCardFace() {
        return idCardFace;
    }

    public String getIdentificationLicence() {
        return identificationLicence;
    }

    public String getInvestIntro() {
        return investIntro;
    }

    public String getInvestPublicNum() {
        return investPublicNum;
    }

    public String getInvestWebSite() {
        return investWebSite;
    }

    public String getInvestorType() {
        return investorType;
    }

    public String getLogo() {
        return logo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrganization() {
        return organization;
    }

    public String getPlanInvest() {
        return planInvest;
    }

    public String getPosition() {
        return position;
    }

    public String getPracticeCertificateLicence() {
        return practiceCertificateLicence;
    }

    public String getPrivateEquity() {
        return privateEquity;
    }

    public String getRealName() {
        return realName;
    }

    public String getRenzhengPosition() {
        return renzhengPosition;
    }

    public String getShareholderPublicNum() {
        return shareholderPublicNum;
    }

    public String getShareholderWebSite() {
        return shareholderWebSite;
    }

    public String getStockholderLicence() {
        return stockholderLicence;
    }

    public String getTrade() {
        return trade;
    }

    public String getTradeId() {
        return tradeId;
    }

    public List<Trade> getFocusTrades() {
        return focusTrades;
    }

    public List<Trade> getForTrades() {
        return forTrades;
    }

    public List<InvestCase> getInvestmentCases() {
        return investmentCases;
    }

    public List<InvestStage> getInvestmentStages() {
        return investmentStages;
    }

    public List<DutyItem> getPositionViews() {
        return positionViews;
    }

    public List<DutyItem> getUserTitleViews() {
        return userTitleViews;
    }
}
