// Stand-in for the app's backend: the list of route groups, and helpers the groups share.
package com.gallafen.hq.server;

import java.util.Map;

final class Routes {
    private Routes() { }

    static void registerAll(Server s) {
        AuthRoutes.register(s);
        ContentRoutes.register(s);
        TaskRoutes.register(s);
        GameRoutes.register(s);
        RewardRoutes.register(s);
        WalletRoutes.register(s);
        SocialRoutes.register(s);
    }

    /** The helper library's reply shape: {"status": code, "message", "data": {...}}. */
    static Map<String, Object> lib(String status, String message, Object data) {
        return J.o("status", status, "message", message, "data", data == null ? J.o() : data);
    }

    /** Ends a handler with an HTTP error carrying {success:false, status, code, message}. */
    static Server.Fail fail(int http, String code, String message) {
        return new Server.Fail(http, J.o("success", false, "status", http, "code", code, "message", message));
    }

    /** Balance pair most credit replies carry (as strings, the library reads them with getString). */
    static Map<String, Object> wallet(State.User u) {
        return J.o("balance", String.valueOf(u.bal("coin")), "diamond", String.valueOf(u.bal("diamond")));
    }
}
