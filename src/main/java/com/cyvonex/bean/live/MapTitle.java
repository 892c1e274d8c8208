/*
 * Groups five lists, of UserTitleList, UserAuthList, TradeList, InvestorTypeList and TitUserlist
 * entries, each behind its own getter and setter. Setters keep the list reference passed in and
 * getters hand back that same reference, so changes made through a returned list show up in the
 * bean, and a list never set reads as null.
 */
package com.cyvonex.bean.live;

import java.util.List;

public class MapTitle {

	    private List<UserTitleList> userTitleList;

	    public List<UserTitleList> getUserTitleList() {
	        return userTitleList;
	    }

	    public void setUserTitleList(List<UserTitleList> userTitleList) {
	        this.userTitleList = userTitleList;
	    }

    private List<UserAuthList> userAuthList;

    public List<UserAuthList> getUserAuthList() {
        return userAuthList;
    }

    public void setUserAuthList(List<UserAuthList> userAuthList) {
        this.userAuthList = userAuthList;
    }

    private List<TradeList> tradeList;

    public List<TradeList> getTradeList() {
        return tradeList;
    }

    public void setTradeList(List<TradeList> tradeList) {
        this.tradeList = tradeList;
    }


    public List<InvestorTypeList> getInvestorTypeList() {
        return investorTypeList;
    }

    public void setInvestorTypeList(List<InvestorTypeList> investorTypeList) {
        this.investorTypeList = investorTypeList;
    }

    /**
     * Declared after its accessors, which Java allows; the getter and setter above use this field.
     */
    private List<InvestorTypeList> investorTypeList;
    private List<TitUserlist> userList;

    public List<TitUserlist> getUserList() {
        return userList;
    }

    public void setUserList(List<TitUserlist> userList) {
        this.userList = userList;
    }
}
