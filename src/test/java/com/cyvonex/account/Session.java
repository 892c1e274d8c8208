package com.cyvonex.account;

import com.cyvonex.Screens;

/** The account area's user. */
final class Session {
    private Session() {
    }

    /** Signs user u-1 in afresh, with these fields (each led by a comma) added to its JSON. */
    static void signedIn(String fields) throws Exception {
        Screens.signOut();
        Screens.signIn("{\"userId\":\"u-1\",\"token\":\"t-1\",\"name\":\"张三\",\"mobile\":\"13800000000\"" + fields + "}");
    }
}
