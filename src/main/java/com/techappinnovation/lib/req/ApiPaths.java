package com.techappinnovation.lib.req;

/*
 * The library's own server routes, relative to the base URL (RuntimeHolder.baseUrl, ends in "/").
 * Token: form/query field "to" = User.tok (empty when signed out).
 * Unless said otherwise a reply is DefResponse {"status":"201"|code, "message":str, "data":{...}};
 * GetAuth hands "data" (a JSON object) to onServerResponse.onSuccess for every status.
 */
public class ApiPaths extends AdPaths {
    // <base>uploads/ads/video/ : ad videos (AdConfigModal.getAsset); ads_image (from AdPaths) is <base>uploads/ads/
    public static String ads_media;

    // POST form: to (may be empty).
    // -> {"status":"201"|"401","message":str,
    //     "data":{"ui_ver":int,"features":str,"back_ad_count":int,"banner_s":int,"ref_link_type":int,"ref_link":str,
    //             "home_msg":str,"support_mail":str,"banner_id":str,"back_ad":str (comma list "1_i,5_r"),
    //             "up_mode":int,"up_version":int,"skip_btn":int,"up_msg":str,"up_link":str},
    //     "ads":[{"ad_id":int,"inter_id":str,"reward_id":str,"app_id":str}],
    //     "userinfo":{user snapshot, keys as in login}|null (null unless "to" is a live session)}
    public static final String CONFIG = "api/config";

    // POST form: type ("E" email | "G" Google ID token), id (email or ID token), password, push_id, device_id (pref sdv).
    // -> data {"user_id","tok","tok_","name","email","profile","ref_id","cc","balance","diamond",
    //          "app_currency","store_currency","share_msg","ref_join_bonus","ref_bonus","refer_tasks_required",
    //          "refer_active_days_required","refer_account_age_hours","refer_withdraw_bonus_percent"}
    //          (all strings; optional "em": int 0|1), status "201"; else message.
    public static final String LOGIN = "api/login";

    // POST form: to, p1, p2, p3 ; {op} = getBalance | ProfileInfo | UpdatePhone(p1 phone) | SetBirthday(p1 yyyy-MM-dd, p2 lang).
    // -> data {"balance":str,"diamond":str,...op keys}; SetBirthday "409" when already set.
    public static final String USER = "api/user/{op}";

    // POST form: to, p1, p2, p3 ; {op} = video(p1 id,p2 v|i) | web(p1 id) | game(p1 id) | mission(p1 id,p2 link_done?) |
    //   streakBonus | refBonus(p1 code) | RefContestBonus(p1 id,p2 json?) | promoCodeHistory | claimPromoCode(p1 code) |
    //   startOffer(p1 id,p2 device id,p3 device name).
    // -> data {"balance":str,"diamond":str,...} ("country_booster":{"applied","multiplier"}, "streak", "remove",
    //    "history":[...], "hash"...); "203" daily limit, "402" promo requirement (data tp, tc).
    public static final String CREDIT = "api/credit/{op}";

    // POST form: email, token, password ; {op} = verifyEmailV2 | verifyOTPV2(token = 6-digit code) | resendOTPV2 |
    //   resetPassV2(token = reset_token). -> verifyOTPV2 data {"reset_token": 64 hex}; "401"/"429" restart the flow.
    public static final String PASSWORD = "api/password/{op}";

    // GET query: to, cc, type (BNR | INT | VID) -> JSON array of AdConfigModal
    //   [{"id","title","logo","media","asset","url","cta_text","cta_desc","view_duration":int}] (empty = no ad).
    public static final String CUSTOM_AD = "api/custom_ad";

    // GET query: to -> {"data":{"max_image_size_kb":int,"chat_warning":str|null}}
    public static final String CHAT_SETTINGS = "api/chat/settings";

    // GET query: to, limit -> {"data":[ChatMessage]} newest `limit` messages, ascending id.
    //   ChatMessage {"id":long,"user":{"id":str,"name":str,"avatar":str,"is_admin":bool},"message","image_url","created_at"}
    public static final String CHAT_HISTORY = "api/chat/history";

    // GET query: to, after_id -> {"data":[ChatMessage]} with id > after_id, ascending (empty list = nothing new).
    public static final String CHAT_POLL = "api/chat/poll";

    // GET header X-Support-Token: to ; query limit -> {"status":"ok","ticket":{"id","status","user_message_quota",...},
    //   "messages":[{"id","ticket_id","sender_type","body","media","media_url","created_at"}]} newest first.
    public static final String SUPPORT_TICKET = "api/tickets/{ticketId}";

    // POST multipart: to, message, optional image file part -> {"status":"ok","message_id","quota_remaining","message"};
    //   refusals are HTTP 4xx {"message"}.
    public static final String SUPPORT_TICKET_MESSAGES = "api/tickets/{ticketId}/messages";
}
