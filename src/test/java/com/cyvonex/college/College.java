package com.cyvonex.college;

import com.cyvonex.Screens;

/** The college area's user. */
final class College {
    private College() {
    }

    /** Signs user userId (token "t-" + userId) in; type: the session user type, e.g. "Investor" or "User". */
    static void signIn(String userId, String type) throws Exception {
        Screens.signIn("{\"userId\":\"" + userId + "\",\"token\":\"t-" + userId + "\",\"name\":\"N" + userId
                + "\",\"sessionUserTypeStr\":\"" + type + "\"}");
    }
}
