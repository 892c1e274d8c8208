/*
 * Derives ask-module permissions from static UserModel checks, each requiring login first. Because
 * && short-circuits, role checks run only for logged-in users. Trading-center users are refused
 * listening and playback.
 */
package com.cyvonex.module.ask.model;

import com.cyvonex.bean.UserModel;

/**
 * @description 优质问答相关用户权限对应类
 */
public class AskPermission {

    public static boolean isCanRead() {
        return UserModel.isLogin();
    }

    public static boolean isCanListenAndPlayAnswer() {
        return UserModel.isLogin() && !UserModel.isTradingCenter();
    }

    public static boolean isCanAsk() {
        return UserModel.isLogin() && (UserModel.isAuthEnterprise() || UserModel.isShareInvest());
    }

    public static boolean isCanAnswer() {
        return UserModel.isLogin() && (UserModel.isAuthExpert() || UserModel.isInstitution() || UserModel.isBrokerage());
    }

}
