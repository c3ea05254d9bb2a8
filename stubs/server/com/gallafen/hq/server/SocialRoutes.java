// Stand-in for the app's backend: people and promotion. Public chat (the helper library's settings,
// history and poll routes, plus send, reactions, reports, blocks), support tickets and live support,
// sponsor hub, house ads and user promotions, broadcasts, and the creator hub. Admin routes stand in
// for the operators who answer tickets and review sponsors and creators.
package com.gallafen.hq.server;

import com.gallafen.hq.server.State.User;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SocialRoutes {
    private SocialRoutes() { }

    static final List<String> EMOJI = List.of("❤️", "😂", "🔥", "👍", "👏", "😮");

    static void register(Server s) {
        State st = s.state();

        // ---- public chat ----
        s.get("api/chat/settings", r -> { r.user(); return J.o("data", J.o("max_image_size_kb", J.i(st.cfg("chat"), "max_image_size_kb"),
                "chat_warning", J.s(st.cfg("chat"), "chat_warning"))); });
        s.get("api/chat/history", r -> {
            User u = r.user();
            List<Object> vis = visible(st, u, r.base(), 0);
            int n = (int) J.clamp(r.i("limit", 20), 1, 100);
            return J.o("data", vis.subList(Math.max(0, vis.size() - n), vis.size()));
        });
        s.get("api/chat/poll", r -> J.o("data", visible(st, r.user(), r.base(), r.l("after_id", 0))));
        s.post("api/chat/send", r -> {
            User u = r.user();
            byte[] img = r.files.isEmpty() ? null : r.files.values().iterator().next();
            return send(st, u, r, r.s("message", ""), img);
        });
        s.post("api/chat/send-image", r -> {
            User u = r.user();
            byte[] img;
            try { img = Base64.getDecoder().decode(r.str("image_base64").replaceFirst("^data:[^,]*,", "")); }
            catch (IllegalArgumentException e) { throw new Server.Fail(422, J.o("status", "error", "message", "The image could not be read.")); }
            return send(st, u, r, r.s("message", ""), img);
        });
        s.post("api/chat/send-base64", r -> {
            User u = r.user();
            byte[] img = null;
            if (r.has("image_base64")) img = Base64.getDecoder().decode(r.str("image_base64").replaceFirst("^data:[^,]*,", ""));
            return send(st, u, r, r.s("message", ""), img);
        });
        s.get("api/chat/reactions", r -> {
            User u = r.user();
            Map<String, Object> data = new LinkedHashMap<>();
            String[] ids = r.str("message_ids").split(",");
            for (int i = 0; i < Math.min(100, ids.length); i++) {
                String id = ids[i].trim();
                if (id.isEmpty() || msg(st, id) == null) continue;
                data.put(id, J.o("reactions", reactions(st, id), "my_reaction", reactionsOf(st, id).get(u.id)));
            }
            return J.o("status", "ok", "data", data, "allowed", EMOJI);
        });
        s.post("api/chat/react", r -> {
            User u = r.user();
            String id = r.str("message_id"), e = r.str("reaction");
            if (msg(st, id) == null) throw new Server.Fail(404, J.o("status", "error", "code", "not_found", "message", "This message is not available."));
            if (!EMOJI.contains(e)) throw new Server.Fail(422, J.o("status", "error", "code", "invalid_reaction", "message", "Choose one of the listed reactions."));
            Map<Long, String> rs = reactionsOf(st, id);
            if (e.equals(rs.get(u.id))) rs.remove(u.id); else rs.put(u.id, e);
            return J.o("status", "ok", "code", "reacted", "message", "ok", "data", J.o("message_id", Long.parseLong(id), "mine", rs.get(u.id), "reactions", reactions(st, id)));
        });
        s.post("api/chat/report", r -> {
            User u = r.user();
            if (msg(st, r.str("message_id")) == null) throw new Server.Fail(404, J.o("status", "error", "code", "not_found", "message", "This message is not available."));
            st.<List<Object>>table("chat_reports", ArrayList::new).add(J.o("by", u.id, "message_id", r.l("message_id", 0), "reason", r.str("reason"), "at", J.sql(st.now())));
            return J.o("status", "ok", "code", "reported", "message", "Thanks. Our moderators will review this message.");
        });
        s.post("api/chat/block", r -> {
            User u = r.user();
            String other = r.str("user_id");
            if (other.isEmpty() || other.equals(String.valueOf(u.id)) || other.startsWith("AVA_BOT"))
                throw new Server.Fail(422, J.o("status", "error", "code", "invalid_user", "message", "This user cannot be blocked."));
            st.<Set<String>>bag(u, "chat_blocks", HashSet::new).add(other);
            return J.o("status", "ok", "code", "blocked", "message", "You will no longer see messages from this user.");
        });

        // ---- support tickets ----
        s.get("api/tickets", r -> {
            User u = r.user();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : tickets(st)) if (J.l(t, "uid") == u.id && !J.b(t, "live")) out.add(0, ticketSummary(t));
            return J.o("status", "ok", "message", "ok", "tickets", out);
        });
        s.get("api/tickets/{id}", r -> {
            User u = r.user();
            Map<String, Object> t = ticket(st, u, r.l("id", -1));
            List<Map<String, Object>> msgs = J.list(t.get("messages"));
            List<Object> out = new ArrayList<>();
            for (int i = msgs.size() - 1; i >= 0 && out.size() < J.clamp(r.i("limit", 100), 1, 200); i--) out.add(msgs.get(i));
            return J.o("status", "ok", "message", "ok", "ticket", J.put(ticketSummary(t), "is_media_allowed", J.b(st.cfg("support"), "media_allowed"),
                    "effective_media_allowed", J.b(st.cfg("support"), "media_allowed") && !"closed".equals(J.s(t, "status"))), "messages", out);
        });
        s.post("api/tickets", r -> {
            User u = r.user();
            String subject = r.str("subject"), body = r.str("message");
            // One ticket at a time: a user's ticket stays active until support closes it (live chats are apart).
            for (Map<String, Object> t : tickets(st)) if (J.l(t, "uid") == u.id && !J.b(t, "live") && !"closed".equals(J.s(t, "status")))
                throw new Server.Fail(409, J.o("status", "error", "message", "You already have an active support ticket.", "ticket_id", t.get("id")));
            Map<String, Object> errors = J.o();
            if (subject.length() < 3) errors.put("subject", J.a("Add a short subject."));
            if (body.split("\\s+").length < 20) errors.put("message", J.a("Describe the problem in at least 20 words."));
            if (!errors.isEmpty()) throw new Server.Fail(422, J.o("status", "error", "message", "Check the form.", "errors", errors));
            Map<String, Object> t = newTicket(st, u, subject, body, r.str("image_url"));
            return J.o("status", "ok", "message", "Ticket created. Our team will reply soon.", "ticket_id", t.get("id"),
                    "first_message_id", J.list(t.get("messages")).get(0).get("id"), "quota_remaining", t.get("user_message_quota"));
        });
        s.post("api/tickets/{id}/messages", r -> {
            User u = r.user();
            Map<String, Object> t = ticket(st, u, r.l("id", -1));
            if ("closed".equals(J.s(t, "status"))) throw new Server.Fail(409, J.o("status", "error", "message", "This ticket is closed."));
            if (J.l(t, "user_message_quota") <= 0) throw new Server.Fail(429, J.o("status", "error", "message", "Please wait for our reply before writing again."));
            String body = r.str("message");
            byte[] img = r.files.isEmpty() ? null : r.files.values().iterator().next();
            if (body.isEmpty() && img == null) throw new Server.Fail(422, J.o("status", "error", "message", "Write a message.", "errors", J.o("message", J.a("Write a message."))));
            Map<String, Object> m = addTicketMessage(st, t, "user", String.valueOf(u.id), body, img, r.base());
            t.put("user_message_quota", J.l(t, "user_message_quota") - 1);
            return J.o("status", "ok", "message_id", m.get("id"), "quota_remaining", t.get("user_message_quota"), "message", "Message sent.");
        });
        s.post("admin/tickets/{id}/reply", r -> {
            Map<String, Object> t = null;
            for (Map<String, Object> x : tickets(st)) if (J.l(x, "id") == r.l("id", -1)) t = x;
            if (t == null) throw new Server.Fail(404, J.o("message", "Unknown ticket."));
            Map<String, Object> m = addTicketMessage(st, t, "agent", r.s("agent", "support"), r.str("message"), null, r.base());
            t.put("user_message_quota", J.l(st.cfg("support"), "user_message_quota"));
            if ("true".equals(r.str("close"))) t.put("status", "closed"); else t.put("status", "answered");
            return J.o("status", "ok", "message_id", m.get("id"));
        });

        // ---- live support ----
        s.post("api/support/live/start", r -> {
            User u = r.user();
            Map<String, Object> cfg = st.cfg("support");
            if (J.i(cfg, "agents_online") <= 0) return live(st, null, "offline", "No agent is online right now. Open a ticket instead.");
            for (Map<String, Object> x : lives(st)) if (J.l(x, "uid") == u.id && List.of("waiting", "active").contains(liveState(st, x)))
                return live(st, x, liveState(st, x), "You already have a live session.");
            Map<String, Object> t = J.put(newTicket(st, u, r.s("subject", "Live Support"), r.s("message", "Live support request"), ""), "live", true);
            Map<String, Object> x = J.o("id", st.id(), "uid", u.id, "ticket_id", t.get("id"), "subject", t.get("subject"), "state", "waiting", "created", st.now(), "agent", "");
            lives(st).add(x);
            return live(st, x, "waiting", "Looking for an agent…");
        });
        s.post("api/support/live/status", r -> {
            User u = r.user();
            Map<String, Object> x = liveOf(st, u, r.l("session_id", -1));
            return live(st, x, liveState(st, x), "ok");
        });
        s.post("api/support/live/cancel", r -> {
            User u = r.user();
            Map<String, Object> x = liveOf(st, u, r.l("session_id", -1));
            if (List.of("waiting", "active").contains(liveState(st, x))) x.put("state", "cancelled");
            return live(st, x, liveState(st, x), "Live session cancelled.");
        });
        s.get("api/support/live/sessions", r -> {
            User u = r.user();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> x : lives(st)) if (J.l(x, "uid") == u.id) {
                Map<String, Object> t = ticket(st, u, J.l(x, "ticket_id"));
                List<Map<String, Object>> msgs = J.list(t.get("messages"));
                out.add(0, J.o("id", x.get("id"), "ticket_id", x.get("ticket_id"), "status", liveState(st, x), "subject", x.get("subject"),
                        "latest_message", msgs.isEmpty() ? "" : msgs.get(msgs.size() - 1).get("body"), "agent_name", x.get("agent"),
                        "last_message_at", t.get("last_message_at"), "remaining_seconds", remaining(st, x)));
            }
            return J.o("status", "ok", "message", "ok", "sessions", out);
        });
        s.post("admin/support/live/{id}/accept", r -> {
            Map<String, Object> x = null;
            for (Map<String, Object> y : lives(st)) if (J.l(y, "id") == r.l("id", -1)) x = y;
            if (x == null || !"waiting".equals(liveState(st, x))) throw new Server.Fail(409, J.o("message", "Session is not waiting."));
            J.put(x, "state", "active", "agent", r.s("agent", "Support agent"), "accepted", st.now());
            return J.o("status", "ok", "state", "active");
        });

        // ---- sponsor hub ----
        s.get("api/sponsor-hub", r -> {
            User u = r.user();
            List<Object> apps = new ArrayList<>();
            int active = 0;
            for (Map<String, Object> a : applications(st)) if (J.l(a, "uid") == u.id && !"archived".equals(J.s(a, "status"))) {
                apps.add(0, application(st, a));
                if (List.of("submitted", "approved", "live").contains(J.s(a, "status"))) active++;
            }
            return J.o("status", 200, "message", "ok", "application_count", apps.size(), "active_application_count", active,
                    "application", apps.isEmpty() ? null : apps.get(0), "applications", apps, "campaigns", campaigns(st, null));
        });
        s.get("api/sponsor-hub/catalog", r -> { r.user(); return J.put(J.copy(st.cfg("sponsor_catalog")), "status", 200, "message", "ok"); });
        s.get("api/sponsor-hub/home-slider", r -> {
            r.user();
            List<Object> out = new ArrayList<>();
            for (Object c : campaigns(st, null)) if (J.b(J.m(c), "home_slider_enabled")) out.add(c);
            return J.o("status", 200, "message", "ok", "campaigns", out);
        });
        s.get("api/sponsor-hub/placement", r -> { r.user(); return J.o("status", 200, "message", "ok", "campaigns", campaigns(st, r.str("key"))); });
        s.get("api/sponsor-hub/custom-ad", r -> {
            User u = r.user();
            String type = r.s("type", "INT"), fmt = type.equals("VID") ? "rewarded_video" : "interstitial";
            for (Object o : campaigns(st, r.str("key"))) {
                Map<String, Object> c = J.m(o);
                if (!fmt.equals(J.s(c, "ad_format"))) continue;
                Map<String, Object> cat = J.m(st.cfg("sponsor_catalog").get("pricing"));
                String token = "";
                if (fmt.equals("rewarded_video")) {
                    token = st.hex(40);
                    st.<Map<String, Map<String, Object>>>table("sponsor_rewards", LinkedHashMap::new)
                            .put(token, J.o("uid", u.id, "campaign", c.get("id"), "amount", J.l(cat, "rewarded_utility_amount"), "used", false));
                }
                return J.o("status", 200, "message", "ok", "placement_key", r.str("key"), "reward_type", J.s(cat, "rewarded_utility_type"),
                        "reward_amount", J.l(cat, "rewarded_utility_amount"), "reward_token", token,
                        "reward_label", "+" + J.l(cat, "rewarded_utility_amount") + " XP", "disclosure", J.s(c, "sponsor_disclosure"),
                        "ad", J.o("id", String.valueOf(c.get("id")), "title", c.get("title"), "media", J.s(c, "creative_image_file"),
                                "asset", J.s(c, "creative_video_file"), "logo", J.s(c, "logo_file"), "url", c.get("landing_url"),
                                "cta_text", c.get("cta_label"), "cta_desc", c.get("description"), "view_duration", J.l(c, "view_duration")));
            }
            return J.o("status", 404, "message", "No sponsor ad right now.");
        });
        s.post("api/sponsor-hub/reward/complete", r -> {
            User u = r.user();
            Map<String, Object> t = st.<Map<String, Map<String, Object>>>table("sponsor_rewards", LinkedHashMap::new).get(r.str("reward_token"));
            if (t == null || J.l(t, "uid") != u.id) throw new Server.Fail(404, J.o("status", "404", "message", "Unknown reward."));
            if (J.b(t, "used")) throw new Server.Fail(409, J.o("status", "409", "message", "This reward was already credited."));
            t.put("used", true);
            long xp = st.xp(u, J.l(t, "amount"), "sponsor_reward", "Sponsor reward");
            return J.o("status", "201", "message", "+" + xp + " XP from our sponsor!", "data", String.valueOf(xp));
        });
        s.post("api/sponsor-hub/impression", r -> track(st, r, "impressions"));
        s.post("api/sponsor-hub/click", r -> track(st, r, "clicks"));
        s.post("api/sponsor-hub/apply", r -> {
            User u = r.user();
            Map<String, Object> errors = J.o();
            for (String k : new String[]{"company_name", "brand_name", "product_name", "category", "website_url", "contact_email", "contact_phone",
                    "campaign_summary", "placement_choices", "ad_format", "quote_currency", "duration_days", "creative_headline", "creative_cta_text"})
                if (!r.has(k)) errors.put(k, J.a("Required."));
            if (!"1".equals(r.str("agreement"))) errors.put("agreement", J.a("Accept the sponsor policy."));
            if (!r.files.containsKey("creative_logo")) errors.put("creative_logo", J.a("Upload the 512 × 512 logo."));
            boolean video = "rewarded_video".equals(r.str("ad_format"));
            if (video ? !(r.files.containsKey("creative_video") && r.files.containsKey("creative_poster")) : !r.files.containsKey("creative_primary"))
                errors.put("creative_primary", J.a("Upload the creative for this format."));
            if (!errors.isEmpty()) throw new Server.Fail(422, J.o("status", "422", "message", "Check the sponsor form.", "errors", errors));
            long id = st.id();
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) AuthRoutes.uploads(st).put("uploads/sponsor/" + id + "_" + f.getKey(), f.getValue());
            int days = (int) J.clamp(r.i("duration_days", 7), 1, 365);
            Map<String, Object> a = J.o("id", id, "uid", u.id, "company_name", r.str("company_name"), "brand_name", r.str("brand_name"),
                    "product_name", r.str("product_name"), "ad_format", r.str("ad_format"), "campaign_duration_days", days,
                    "requested_placements", r.str("placement_choices"), "approved_placements", "", "status", "submitted",
                    "quote_currency", r.str("quote_currency"), "headline", r.str("creative_headline"), "cta", r.str("creative_cta_text"),
                    "cta_desc", r.str("creative_cta_desc"), "website_url", r.str("website_url"), "submitted_at", J.sql(st.now()));
            a.put("quote_total", quoteTotal(st, a, days));
            applications(st).add(a);
            return J.o("status", "201", "message", "Sponsor request submitted. Quote: " + J.num(J.d(a, "quote_total")) + " " + r.str("quote_currency") + ".", "data", String.valueOf(id));
        });
        s.post("api/sponsor-hub/application/{id}/renew", r -> {
            User u = r.user();
            Map<String, Object> a = myApplication(st, u, r.l("id", -1));
            if (!List.of("approved", "live", "ended").contains(J.s(a, "status"))) throw new Server.Fail(409, J.o("status", "409", "message", "Only approved campaigns can be renewed."));
            int days = (int) J.clamp(r.i("duration_days", 7), 1, 365);
            J.put(a, "renewal_id", st.id(), "renewal_days", days, "renewal_amount", quoteTotal(st, a, days), "renewal_currency", J.s(a, "quote_currency"), "renewal_status", "requested");
            return J.o("status", "201", "message", "Renewal requested for " + days + " days.");
        });
        s.post("api/sponsor-hub/application/{id}/archive", r -> {
            User u = r.user();
            Map<String, Object> a = myApplication(st, u, r.l("id", -1));
            if ("live".equals(J.s(a, "status"))) throw new Server.Fail(409, J.o("status", "409", "message", "A live campaign cannot be deleted."));
            J.put(a, "status", "archived", "archive_reason", r.str("reason"));
            return J.o("status", "201", "message", "Project deleted.");
        });
        s.post("admin/sponsor/{id}/{action}", r -> {
            Map<String, Object> a = null;
            for (Map<String, Object> x : applications(st)) if (J.l(x, "id") == r.l("id", -1)) a = x;
            if (a == null) throw new Server.Fail(404, J.o("message", "Unknown application."));
            if ("approve".equals(r.pp.get("action"))) {
                J.put(a, "status", "live", "approved_placements", a.get("requested_placements"), "admin_note", r.s("note", "Approved"),
                        "campaign_id", st.id(), "campaign_starts_at", J.sql(st.now()), "campaign_ends_at", J.sql(st.now() + J.l(a, "campaign_duration_days") * 86_400_000L));
            } else J.put(a, "status", "rejected", "admin_note", r.s("note", "Rejected"));
            return J.o("status", 200, "data", application(st, a));
        });

        // ---- house ads (helper library) and user promotions ----
        s.get("api/custom_ad", r -> {
            User u = r.user();
            String type = r.s("type", "BNR"), cc = r.str("cc");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> ad : st.cat("house_ads")) {
                if (!type.equals(J.s(ad, "type")) || !TaskRoutes.forCountry(ad, cc)) continue;
                if (st.daily(u, "house_ad:" + J.s(ad, "id"), 0) >= J.i(ad, "daily_cap")) continue;
                st.daily(u, "house_ad:" + J.s(ad, "id"), 1);
                Map<String, Object> row = J.copy(ad);
                row.remove("type"); row.remove("countries"); row.remove("daily_cap");
                out.add(row);
            }
            for (Map<String, Object> p : allPromos(st)) {
                if (J.i(p, "status") != 1 || !type.equals(J.s(p, "ad_format")) || J.l(p, "owner") == u.id) continue;
                Map<String, Object> slot = null;
                for (Map<String, Object> c : J.list(p.get("report")))
                    if ((cc.isEmpty() || J.s(c, "country_code").equals(cc)) && J.l(c, "delivered_count") < J.l(c, "impression_cap")) { slot = c; break; }
                if (slot == null) continue;
                slot.put("delivered_count", J.l(slot, "delivered_count") + 1);
                p.put("total_impression", J.l(p, "total_impression") + 1);
                if (J.l(p, "total_impression") >= J.l(p, "target_impression")) p.put("status", 2);
                out.add(J.o("id", J.s(p, "ad_id"), "title", p.get("title"), "media", p.get("media"), "asset", p.get("asset"), "logo", p.get("logo"),
                        "url", p.get("url"), "cta_text", p.get("cta_text"), "cta_desc", p.get("cta_desc"), "view_duration", J.l(p, "view_duration")));
            }
            return out;
        });
        // House-ad, promotion and sponsor-campaign creatives (media, logo): no art ships with the stand-in, so each image an ad
        // names is drawn as a plain one-colour placeholder.
        s.get("uploads/ads/{name}", r -> {
            String name = r.pp.get("name");
            byte[] uploaded = AuthRoutes.uploads(st).get("uploads/ads/" + name);
            if (uploaded != null) return new Server.Reply(200, uploaded, name.endsWith(".png") ? "image/png" : "image/jpeg", Map.of());
            boolean named = false;
            for (Map<String, Object> ad : st.cat("house_ads")) named |= name.equals(J.s(ad, "media")) || name.equals(J.s(ad, "logo"));
            for (Map<String, Object> p : allPromos(st)) named |= name.equals(J.s(p, "media")) || name.equals(J.s(p, "logo"));
            for (Map<String, Object> c : st.cat("sponsor_campaigns")) named |= name.equals(J.s(c, "creative_image_file")) || name.equals(J.s(c, "logo_file"));
            if (!named) throw new Server.Fail(404, J.o("message", "Not found"));
            boolean logo = name.contains("logo");
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(logo ? 128 : 640, logo ? 128 : 360, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new java.awt.Color(0x4B40B5));
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.dispose();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            return new Server.Reply(200, png.toByteArray(), "image/png", Map.of());
        });
        s.post("api/ads", r -> {
            User u = r.user();
            String type = r.str("type"), url = r.str("url");
            if (!List.of("website", "yt_video", "insta", "BNR", "INT", "VID").contains(type)) throw new Server.Fail(422, J.o("status", "422", "message", "Unknown promotion type."));
            if (r.str("title").length() < 3 || !url.startsWith("http")) throw new Server.Fail(422, J.o("status", "422", "message", "Add a title and a valid link."));
            List<Map<String, Object>> targets;
            try { targets = J.list(Server.GSON.fromJson(r.s("countries", "[]"), Object.class)); } catch (Exception e) { targets = List.of(); }
            double cost = 0;
            long views = 0;
            List<Object> report = new ArrayList<>();
            for (Map<String, Object> t : targets) {
                Map<String, Object> c = null;
                for (Map<String, Object> x : st.cat("promo_countries")) if (J.s(x, "code").equals(J.s(t, "code"))) c = x;
                long v = J.l(t, "views");
                if (c == null || v <= 0) continue;
                cost += v * J.d(c, "price");
                views += v;
                report.add(J.o("delivered_count", 0L, "click", 0L, "status", 1, "country_code", J.s(c, "code"), "country_name", J.s(c, "name"), "impression_cap", v));
            }
            if (views <= 0) throw new Server.Fail(422, J.o("status", "422", "message", "Choose at least one country and a number of views."));
            long coins = (long) Math.ceil(cost);
            if (!st.debit(u, "coin", coins, "promotion", "Promotion: " + r.str("title")))
                throw new Server.Fail(402, J.o("status", "402", "message", "You need " + coins + " coins for this promotion."));
            long id = st.id();
            allPromos(st).add(J.o("id", id, "owner", u.id, "ad_id", "P" + id, "title", r.str("title"), "url", url, "media", r.str("media"), "logo", "",
                    "task_format", type, "ad_format", type, "ad_click", 0L, "total_impression", 0L, "amount_paid", coins, "remark", "", "status", 0,
                    "created_at", J.sql(st.now()), "started_at", "", "target_impression", views, "updated_at", J.sql(st.now()), "asset", type.equals("VID") ? r.str("media") : "",
                    "all_country", 0, "cta_text", "", "cta_desc", r.str("cta_desc"), "view_duration", (long) r.i("view_duration", 5), "report", report));
            return J.o("status", "201", "message", "Promotion submitted for review.", "data", J.o("ad_id", "P" + id, "balance", String.valueOf(u.bal("coin"))));
        });
        s.post("admin/promo/{id}/{action}", r -> {
            for (Map<String, Object> p : allPromos(st)) if (J.s(p, "id").equals(r.pp.get("id")) || J.s(p, "ad_id").equals(r.pp.get("id"))) {
                boolean ok = "approve".equals(r.pp.get("action"));
                J.put(p, "status", ok ? 1 : 3, "remark", ok ? "" : r.s("note", "Rejected"), "started_at", ok ? J.sql(st.now()) : "", "updated_at", J.sql(st.now()));
                if (!ok) st.credit(st.user(J.l(p, "owner")), "coin", J.l(p, "amount_paid"), "promotion_refund", "Promotion refund");
                return J.o("status", 200, "promo", p);
            }
            throw new Server.Fail(404, J.o("message", "Unknown promotion."));
        });
        s.get("api/my_ads", r -> {
            User u = r.user();
            List<Map<String, Object>> mine = promos(st, u);
            if (r.has("limit")) {
                Map<String, Object> groups = new LinkedHashMap<>();
                for (Map<String, Object> p : mine)
                    if (r.str("status").isEmpty() || r.str("status").equals(J.s(p, "status")))
                        J.list(groups.computeIfAbsent(J.s(p, "ad_format"), k -> new ArrayList<>())).add(p);
                return J.o("success", true, "limit", r.i("limit", 10), "data", groups);
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : mine) if (r.str("type").isEmpty() || r.str("type").equals(J.s(p, "ad_format"))) out.add(p);
            return out;
        });
        s.get("api/ads", r -> {
            User u = r.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : promos(st, u))
                if ((r.str("type").isEmpty() || r.str("type").equals(J.s(p, "ad_format"))) && (r.str("status").isEmpty() || r.str("status").equals(J.s(p, "status")))) rows.add(p);
            int per = (int) J.clamp(r.i("per_page", 10), 1, 100), page = Math.max(1, r.i("page", 1)), last = Math.max(1, (rows.size() + per - 1) / per);
            return J.o("success", true, "data", rows.subList(Math.min(rows.size(), (page - 1) * per), Math.min(rows.size(), page * per)),
                    "pagination", J.o("current_page", page, "last_page", last, "per_page", per, "total", rows.size(), "has_more_pages", page < last));
        });
        s.get("api/ads_report", r -> {
            Map<String, Object> p = null;
            for (Map<String, Object> x : allPromos(st)) if (J.s(x, "id").equals(r.str("id")) || J.s(x, "ad_id").equals(r.str("id"))) p = x;
            if (p == null) throw new Server.Fail(404, J.o("message", "Promotion not found."));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : J.list(p.get("report"))) if (r.str("country").isEmpty() || r.str("country").equals(J.s(c, "country_code"))) rows.add(c);
            return J.o("data", rows, "today_count", String.valueOf(J.l(p, "total_impression") / 10), "yesterday_count", String.valueOf(J.l(p, "total_impression") / 8),
                    "ad_click", String.valueOf(J.l(p, "ad_click")), "today_top_country", rows.isEmpty() ? J.a() : J.a(rows.get(0)));
        });
        s.get("api/promo/available-countries", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : st.cat("promo_countries")) out.add(J.put(J.copy(c), "view_price", c.get("price")));
            return J.o("status", "201", "message", "ok", "type", r.s("type", ""), "data", out);
        });

        // ---- broadcasts ----
        s.get("api/broadcast/catalog", r -> {
            User u = r.user();
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> b : st.cat("broadcasts")) items.add(broadcast(st, b, u));
            for (Map<String, Object> p : proposals(st)) if ("approved".equals(J.s(p, "status"))) items.add(broadcast(st, p, u));
            return J.o("status", 200, "message", "ok", "items", items);
        });
        s.post("api/broadcast/{id}/unlock", r -> {
            User u = r.user();
            Map<String, Object> b = st.find("broadcasts", r.pp.get("id"));
            if (b == null) throw new Server.Fail(404, J.o("status", 404, "message", "Broadcast not found."));
            Set<String> un = st.bag(u, "unlocks", HashSet::new);
            if (!"premium".equals(J.s(b, "monetization")) || un.contains(J.s(b, "id")))
                return J.put(broadcast(st, b, u), "status", 200, "message", "Enjoy the show!", "balance", u.bal("coin"));
            if (!st.debit(u, "coin", J.l(b, "coin_price"), "broadcast_unlock", "Unlocked " + J.s(b, "title")))
                throw new Server.Fail(402, J.o("status", 402, "message", "You need " + J.l(b, "coin_price") + " coins to unlock this broadcast.", "is_unlocked", false));
            un.add(J.s(b, "id"));
            return J.put(broadcast(st, b, u), "status", 200, "message", "Broadcast unlocked!", "balance", u.bal("coin"));
        });
        s.post("api/home/broadcast/event", r -> {
            String key = r.str("broadcast_id") + ":" + r.s("event", "impression");
            st.<Map<String, Long>>table("broadcast_events", LinkedHashMap::new).merge(key, 1L, Long::sum);
            return J.o("status", 200, "message", "recorded");
        });

        // ---- creator hub ----
        s.get("api/creator-hub/status", r -> creatorStatus(st, r.user()));
        s.get("api/creator-hub/kit", r -> {
            User u = r.user();
            Map<String, Object> c = creator(st, u);
            return J.o("status", 200, "description_template", J.s(st.cfg("creator_hub"), "description_template")
                    .replace("{link}", creatorLink(st, u)).replace("{tag}", J.s(c, "tag")));
        });
        s.post("api/creator-hub/apply", r -> {
            User u = r.user();
            Map<String, Object> c = creator(st, u);
            if (List.of("pending", "approved").contains(J.s(c, "status")))
                return J.o("status", 409, "creator_status", c.get("status"), "message", "You already applied.");
            if (!r.str("channel_url").startsWith("http")) throw new Server.Fail(422, J.o("status", 422, "message", "Add a valid channel URL."));
            J.put(c, "status", J.b(st.cfg("creator_hub"), "auto_approve") ? "approved" : "pending", "platform", r.str("platform"),
                    "channel_url", r.str("channel_url"), "channel_name", r.str("channel_name"), "niche", r.str("niche"));
            return J.o("status", 201, "creator_status", c.get("status"), "message", "approved".equals(c.get("status")) ? "Welcome to the creator hub!" : "Application received.");
        });
        s.post("api/creator-hub/submit", r -> {
            User u = r.user();
            Map<String, Object> c = creator(st, u);
            if (!"approved".equals(J.s(c, "status"))) throw new Server.Fail(403, J.o("status", 403, "message", "Your creator profile is not approved yet."));
            String url = r.str("content_url");
            if (!url.startsWith("http")) throw new Server.Fail(422, J.o("status", 422, "submission_status", "fix_required", "message", "Add a valid content URL."));
            for (Map<String, Object> x : submissions(st, u)) if (J.s(x, "content_url").equals(url))
                throw new Server.Fail(409, J.o("status", 409, "submission_status", "fix_required", "message", "This content was already submitted."));
            submissions(st, u).add(J.o("id", st.id(), "platform", r.str("platform"), "content_url", url, "content_title", url.replaceFirst("^https?://", ""),
                    "status", "processing", "current_views", 0L, "eligible_views", 0L, "baseline_views", 0L, "earned_coins", 0L,
                    "verification_message", "We are checking that your video carries the creator tag.", "checks", new ArrayList<>(), "created", st.now()));
            return J.o("status", 201, "submission_status", "processing", "message", "Content submitted for verification.");
        });
        s.get("api/creator-hub/submissions", r -> {
            User u = r.user();
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> x : submissions(st, u)) items.add(0, submission(st, x));
            return J.o("status", 200, "items", items);
        });
        s.post("api/creator-hub/claim-weekly", r -> {
            User u = r.user();
            Map<String, Object> c = creator(st, u);
            long ready = J.l(c, "ready");
            if (ready <= 0) throw new Server.Fail(409, J.o("status", 409, "message", "Nothing is ready to claim yet."));
            c.put("ready", 0L);
            st.credit(u, "coin", ready, "creator_earnings", "Creator weekly settlement");
            return J.o("status", 201, "message", ready + " creator coins moved to your wallet.", "balance", u.bal("coin"));
        });
        s.post("api/creator-hub/submissions/{id}/growth-check", r -> {
            User u = r.user();
            Map<String, Object> x = submissionOf(st, u, r.l("id", -1));
            long reported = r.l("reported_views", 0);
            if (!"earning".equals(J.s(x, "status"))) throw new Server.Fail(409, J.o("status", 409, "message", "This content is not earning yet."));
            if (reported <= J.l(x, "current_views")) throw new Server.Fail(422, J.o("status", 422, "message", "Views must be higher than " + J.l(x, "current_views") + "."));
            for (Map<String, Object> ch : J.list(x.get("checks"))) if ("pending".equals(J.s(ch, "status")))
                throw new Server.Fail(409, J.o("status", 409, "message", "A growth check is already waiting for review."));
            J.list(x.get("checks")).add(J.o("id", st.id(), "status", "pending", "previous_verified_views", J.l(x, "current_views"), "reported_views", reported,
                    "verified_views", null, "eligible_delta", 0L, "coin_delta", 0L, "admin_note", r.str("note"), "reviewed_at", null, "created_at", J.sql(st.now())));
            return J.o("status", 201, "message", "Growth check submitted. We will verify the views.");
        });
        s.get("api/creator-hub/submissions/{id}/growth-history", r -> {
            Map<String, Object> x = submissionOf(st, r.user(), r.l("id", -1));
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> ch : J.list(x.get("checks"))) items.add(0, ch);
            return J.o("status", 200, "items", items);
        });
        s.post("api/creator-hub/submissions/{id}/reverify", r -> {
            Map<String, Object> x = submissionOf(st, r.user(), r.l("id", -1));
            if (!"fix_required".equals(J.s(x, "status"))) throw new Server.Fail(409, J.o("status", 409, "message", "This content does not need a new check."));
            J.put(x, "status", "processing", "verification_message", "Checking again.");
            return J.o("status", 201, "submission_status", "processing", "message", "We will check this content again.");
        });
        s.post("api/creator-hub/broadcast-proposal", r -> {
            User u = r.user();
            if (!"approved".equals(J.s(creator(st, u), "status"))) throw new Server.Fail(403, J.o("status", 403, "message", "Only approved creators can propose broadcasts."));
            if (r.str("title").length() < 3 || !r.str("source_url").startsWith("http")) throw new Server.Fail(422, J.o("status", 422, "message", "Add a title and a valid source URL."));
            proposals(st).add(J.o("id", st.id(), "uid", u.id, "type", "creator", "title", r.str("title"), "subtitle", r.str("subtitle"),
                    "broadcast_type", r.s("broadcast_type", "hosted_video"), "source_url", r.str("source_url"), "monetization", r.s("monetization", "free"),
                    "coin_price", "premium".equals(r.str("monetization")) ? r.l("requested_coin_price", 0) : 0, "category", "creator",
                    "creator_name", u.name, "badge", "featured", "status", "pending"));
            return J.o("status", 201, "message", "Broadcast proposal sent for review.");
        });
        // Admin: creator review, content verification, growth-check review, proposal approval.
        s.post("admin/creator/{uid}/{action}", r -> {
            User u = st.user(r.l("uid", -1));
            if (u == null) throw new Server.Fail(404, J.o("message", "Unknown user."));
            creator(st, u).put("status", "approve".equals(r.pp.get("action")) ? "approved" : "rejected");
            return creatorStatus(st, u);
        });
        s.post("admin/creator-submission/{id}/{action}", r -> {
            for (User u : st.users.values()) for (Map<String, Object> x : submissions(st, u)) if (J.l(x, "id") == r.l("id", -1)) {
                switch (r.pp.get("action")) {
                    case "verify" -> J.put(x, "status", "earning", "baseline_views", r.l("views", 0), "current_views", r.l("views", 0), "verification_message", "Verified. Growth now earns coins.");
                    case "fix" -> J.put(x, "status", "fix_required", "verification_message", r.s("note", "Add the creator tag to the description."));
                    case "growth" -> {
                        for (Map<String, Object> ch : J.list(x.get("checks"))) if ("pending".equals(J.s(ch, "status"))) {
                            long views = r.l("views", J.l(ch, "reported_views")), delta = Math.max(0, views - J.l(x, "current_views"));
                            long coins = delta * J.l(st.cfg("creator_hub"), "coins_per_1000_views") / 1000;
                            J.put(ch, "status", "verified", "verified_views", views, "eligible_delta", delta, "coin_delta", coins, "reviewed_at", J.sql(st.now()),
                                    "admin_note", r.s("note", "Verified"));
                            J.put(x, "current_views", views, "eligible_views", J.l(x, "eligible_views") + delta, "earned_coins", J.l(x, "earned_coins") + coins);
                            Map<String, Object> c = creator(st, u);
                            c.put("ready", J.l(c, "ready") + coins);
                            c.put("lifetime", J.l(c, "lifetime") + coins);
                        }
                    }
                    default -> throw new Server.Fail(404, J.o("message", "Unknown action."));
                }
                return submission(st, x);
            }
            throw new Server.Fail(404, J.o("message", "Unknown submission."));
        });
        s.post("admin/broadcast-proposal/{id}/{action}", r -> {
            for (Map<String, Object> p : proposals(st)) if (J.l(p, "id") == r.l("id", -1)) {
                p.put("status", "approve".equals(r.pp.get("action")) ? "approved" : "rejected");
                return J.o("status", 200, "proposal", p);
            }
            throw new Server.Fail(404, J.o("message", "Unknown proposal."));
        });
    }

    // ---- chat ----

    static List<Map<String, Object>> messages(State st) {
        return st.table("chat", () -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> m : st.cat("chat_messages"))
                l.add(J.o("id", J.l(m, "id"), "uid", J.s(m, "user_id"), "message", J.s(m, "message"), "image_url", null,
                        "at", st.now() - J.l(m, "minutes_ago") * 60_000L));
            return l;
        });
    }

    static Map<String, Object> msg(State st, String id) {
        for (Map<String, Object> m : messages(st)) if (J.s(m, "id").equals(id)) return m;
        return null;
    }

    static Map<String, Object> chatJson(State st, Map<String, Object> m, String base) {
        String uid = J.s(m, "uid");
        Map<String, Object> user;
        Map<String, Object> bot = J.m(st.cfg("chat").get("bots")).isEmpty() ? null : J.m(J.m(st.cfg("chat").get("bots")).get(uid));
        if (uid.startsWith("AVA_BOT")) user = J.o("id", uid, "name", bot == null ? "Ava" : J.s(bot, "name"), "avatar", bot == null ? "" : J.s(bot, "avatar"), "is_admin", true);
        else {
            User u = st.user(J.l(uid));
            user = J.o("id", uid, "name", u == null ? "Player" : u.name + "\nLevel " + u.level, "avatar", u == null ? "" : st.profileUrl(u, base), "is_admin", false);
        }
        return J.o("id", J.l(m, "id"), "user", user, "message", m.get("message"), "image_url", m.get("image_url"), "created_at", J.iso(J.l(m, "at")));
    }

    static List<Object> visible(State st, User u, String base, long after) {
        Set<String> blocked = st.bag(u, "chat_blocks", HashSet::new);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : messages(st))
            if (J.l(m, "id") > after && !blocked.contains(J.s(m, "uid"))) out.add(chatJson(st, m, base));
        return out;
    }

    static Object send(State st, User u, Server.Req r, String text, byte[] img) {
        Map<String, Object> cfg = st.cfg("chat");
        text = text.trim();
        if (text.isEmpty() && img == null) throw new Server.Fail(422, J.o("status", "error", "code", "empty", "message", "Write a message."));
        if (!text.isEmpty() && text.split("\\s+").length > J.i(cfg, "max_words"))
            throw new Server.Fail(422, J.o("status", "error", "code", "too_long", "message", "Maximum " + J.i(cfg, "max_words") + " words allowed."));
        if (img != null && img.length > J.l(cfg, "max_image_size_kb") * 1024)
            throw new Server.Fail(413, J.o("status", "error", "code", "too_large", "message", "The image is too large."));
        for (Object w : (List<?>) cfg.getOrDefault("blocked_words", List.of()))
            if (text.toLowerCase().contains(String.valueOf(w))) throw new Server.Fail(422, J.o("status", "error", "code", "moderated", "message", "Please keep the chat friendly."));
        long last = J.l(u.bag, "chat_last");
        if (st.now() - last < J.l(cfg, "cooldown_seconds") * 1000)
            throw new Server.Fail(429, J.o("status", "error", "code", "cooldown", "message", "Please wait a few seconds before sending again."));
        u.bag.put("chat_last", st.now());
        String url = null;
        if (img != null) {
            String name = "c" + st.id() + ".jpg";
            AuthRoutes.uploads(st).put("uploads/chat/" + name, img);
            url = r.base() + "uploads/chat/" + name;
        }
        Map<String, Object> m = J.o("id", st.id(), "uid", String.valueOf(u.id), "message", text, "image_url", url, "at", st.now());
        messages(st).add(m);
        // A mention of the assistant gets its answer, from the asker's own account.
        if (text.toLowerCase().matches("(?s).*@ava\\b.*"))
            messages(st).add(J.o("id", st.id(), "uid", "AVA_BOT", "message", "@" + u.name.split(" ")[0] + " you are level " + u.level + " with "
                    + u.bal("coin") + " coins.", "image_url", null, "at", st.now()));
        return J.o("status", "ok", "message", "sent", "data", chatJson(st, m, r.base()));
    }

    static Map<Long, String> reactionsOf(State st, String id) {
        return st.<Map<String, Map<Long, String>>>table("chat_reactions", LinkedHashMap::new).computeIfAbsent(id, k -> new LinkedHashMap<>());
    }

    static List<Object> reactions(State st, String id) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String e : reactionsOf(st, id).values()) counts.merge(e, 1, Integer::sum);
        List<Object> out = new ArrayList<>();
        counts.forEach((e, n) -> out.add(J.o("reaction", e, "count", n)));
        return out;
    }

    // ---- support ----

    static List<Map<String, Object>> tickets(State st) { return st.table("tickets", ArrayList::new); }

    static Map<String, Object> ticket(State st, User u, long id) {
        for (Map<String, Object> t : tickets(st)) if (J.l(t, "id") == id && J.l(t, "uid") == u.id) return t;
        throw new Server.Fail(404, J.o("status", "error", "message", "Ticket not found."));
    }

    static Map<String, Object> ticketSummary(Map<String, Object> t) {
        return J.o("id", t.get("id"), "subject", t.get("subject"), "status", t.get("status"), "user_message_quota", t.get("user_message_quota"),
                "last_message_at", t.get("last_message_at"));
    }

    static Map<String, Object> newTicket(State st, User u, String subject, String body, String imageUrl) {
        Map<String, Object> t = J.o("id", st.id(), "uid", u.id, "subject", subject, "status", "open",
                "user_message_quota", J.l(st.cfg("support"), "user_message_quota") - 1, "messages", new ArrayList<>());
        tickets(st).add(t);
        Map<String, Object> m = addTicketMessage(st, t, "user", String.valueOf(u.id), body, null, "");
        if (!imageUrl.isEmpty()) J.put(m, "media", imageUrl, "media_url", imageUrl, "media_status", "ready");
        return t;
    }

    static Map<String, Object> addTicketMessage(State st, Map<String, Object> t, String sender, String senderId, String body, byte[] img, String base) {
        Map<String, Object> m = J.o("id", st.id(), "ticket_id", t.get("id"), "sender_type", sender, "sender_id", senderId, "body", body,
                "media", null, "media_url", null, "media_status", null, "created_at", J.sql(st.now()));
        if (img != null) {
            String name = "s" + m.get("id") + ".jpg";
            AuthRoutes.uploads(st).put("uploads/support/" + name, img);
            J.put(m, "media", name, "media_url", base + "uploads/support/" + name, "media_status", "ready");
        }
        J.list(t.get("messages")).add(m);
        t.put("last_message_at", m.get("created_at"));
        return m;
    }

    static List<Map<String, Object>> lives(State st) { return st.table("live_sessions", ArrayList::new); }

    static Map<String, Object> liveOf(State st, User u, long id) {
        for (Map<String, Object> x : lives(st)) if (J.l(x, "id") == id && J.l(x, "uid") == u.id) return x;
        throw new Server.Fail(404, J.o("status", "error", "message", "Live session not found."));
    }

    /** waiting until an agent accepts (support.auto_accept_seconds, or the admin route); expired after the window. */
    static String liveState(State st, Map<String, Object> x) {
        Map<String, Object> cfg = st.cfg("support");
        if ("waiting".equals(J.s(x, "state"))) {
            long age = st.now() - J.l(x, "created"), auto = J.l(cfg, "auto_accept_seconds");
            if (auto >= 0 && age >= auto * 1000) J.put(x, "state", "active", "agent", J.s(cfg, "agent_name"), "accepted", st.now());
            else if (age > J.l(cfg, "accept_window_seconds") * 1000) x.put("state", "expired");
        }
        return J.s(x, "state");
    }

    static long remaining(State st, Map<String, Object> x) {
        return "waiting".equals(J.s(x, "state")) ? Math.max(0, J.l(st.cfg("support"), "accept_window_seconds") - (st.now() - J.l(x, "created")) / 1000) : 0;
    }

    static Map<String, Object> live(State st, Map<String, Object> x, String state, String message) {
        int queue = 0;
        if (x != null) for (Map<String, Object> y : lives(st)) { if (y == x) break; if ("waiting".equals(J.s(y, "state"))) queue++; }
        return J.o("status", "ok", "state", state, "message", message, "session_id", x == null ? 0 : x.get("id"), "ticket_id", x == null ? 0 : x.get("ticket_id"),
                "remaining_seconds", x == null ? 0 : remaining(st, x), "queue_position", queue + (x == null ? 0 : 1),
                "agents_online", J.i(st.cfg("support"), "agents_online"), "agent_name", x == null ? "" : J.s(x, "agent"));
    }

    // ---- sponsors ----

    /** Sponsor requests: the seed's plus those sent through api/sponsor-hub/apply. */
    static List<Map<String, Object>> applications(State st) {
        return st.table("sponsor_applications", () -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> a : st.cat("sponsor_applications")) l.add(J.copy(a));
            return l;
        });
    }

    static Map<String, Object> myApplication(State st, User u, long id) {
        for (Map<String, Object> a : applications(st)) if (J.l(a, "id") == id && J.l(a, "uid") == u.id) return a;
        throw new Server.Fail(404, J.o("status", "404", "message", "Project not found."));
    }

    static double quoteTotal(State st, Map<String, Object> a, int days) {
        Map<String, Object> p = J.m(st.cfg("sponsor_catalog").get("pricing"));
        String cur = J.s(a, "quote_currency").toLowerCase().equals("usd") ? "usd" : "bdt";
        double weekly = J.d(p, J.s(a, "ad_format") + "_" + cur);
        int extra = Math.max(0, J.s(a, "requested_placements").split(",").length - 1);
        weekly += extra * J.d(p, "extra_surface_" + cur);
        return Math.round(weekly * Math.ceil(days / 7.0) * 100) / 100.0;
    }

    static Map<String, Object> application(State st, Map<String, Object> a) {
        String status = J.s(a, "status");
        int step = switch (status) { case "submitted" -> 1; case "approved" -> 3; case "live" -> 4; case "ended" -> 5; default -> 0; };
        double weekly = quoteTotal(st, a, 7);
        return J.o("id", a.get("id"), "brand_name", a.get("brand_name"), "product_name", a.get("product_name"), "ad_format", a.get("ad_format"),
                "campaign_duration_days", a.get("campaign_duration_days"), "requested_placements", a.get("requested_placements"),
                "approved_placements", a.get("approved_placements"), "status", status, "status_label", Character.toUpperCase(status.charAt(0)) + status.substring(1),
                "stage_key", status, "stage_label", status.equals("submitted") ? "Under review" : status, "progress_step", step, "progress_total", 5,
                "creative_status", status.equals("submitted") ? "review" : "approved", "deal_amount", a.get("quote_total"), "deal_currency", a.get("quote_currency"),
                "payment_method_title", "Bank transfer", "payment_status", status.equals("live") ? "paid" : "unpaid",
                "payment_instruction_status", status.equals("submitted") ? "pending" : "sent", "quote_total", a.get("quote_total"),
                "quote_currency", a.get("quote_currency"), "quote_weekly_total", weekly, "invoice_due_date", null,
                "payment_request_reference", "SP" + a.get("id"), "last_email_event", "application_received", "last_email_success", 1,
                "campaign_id", a.get("campaign_id"), "campaign_starts_at", a.get("campaign_starts_at"), "campaign_ends_at", a.get("campaign_ends_at"),
                "renewal_id", a.get("renewal_id"), "renewal_days", J.l(a, "renewal_days"), "renewal_amount", a.get("renewal_amount"),
                "renewal_currency", a.get("renewal_currency"), "renewal_status", a.get("renewal_status"),
                "can_renew", List.of("approved", "live", "ended").contains(status), "can_delete", !status.equals("live"),
                "admin_note", a.get("admin_note"), "submitted_at", a.get("submitted_at"));
    }

    /** Running campaigns: the seed's plus approved applications; filtered by placement key when given. */
    static List<Object> campaigns(State st, String key) {
        List<Object> out = new ArrayList<>();
        long now = st.now();
        for (Map<String, Object> c : st.cat("sponsor_campaigns")) {
            Map<String, Object> row = J.copy(c);
            long end = now + J.l(c, "days_remaining") * 86_400_000L;
            J.put(row, "starts_at", J.sql(now - 86_400_000L), "ends_at", J.sql(end), "days_remaining", J.l(c, "days_remaining"));
            if (key == null || key.isEmpty() || J.s(c, "placement_key").equals(key) || ((List<?>) c.getOrDefault("placements", List.of())).contains(key)) out.add(row);
        }
        for (Map<String, Object> a : applications(st)) if ("live".equals(J.s(a, "status"))) {
            if (key != null && !key.isEmpty() && !List.of(J.s(a, "approved_placements").split(",")).contains(key)) continue;
            out.add(J.o("id", a.get("campaign_id"), "placement_key", J.s(a, "approved_placements").split(",")[0], "ad_format", a.get("ad_format"),
                    "title", a.get("headline"), "description", a.get("cta_desc"), "cta_label", a.get("cta"), "landing_url", a.get("website_url"),
                    "brand_name", a.get("brand_name"), "tagline", a.get("product_name"), "placement_mode", "rotation", "home_slider_enabled", false,
                    "featured", false, "badge", "Sponsored", "starts_at", a.get("campaign_starts_at"), "ends_at", a.get("campaign_ends_at"),
                    "sponsor_disclosure", "Sponsored by " + a.get("brand_name")));
        }
        return out;
    }

    static Map<String, Object> track(State st, Server.Req r, String what) {
        User u = r.user();
        String key = r.str("campaign_id") + ":" + r.str("placement_key");
        Set<String> seen = st.bag(u, what + ":" + st.today(), HashSet::new);
        boolean counted = seen.add(key);
        if (counted) st.<Map<String, Long>>table("sponsor_" + what, LinkedHashMap::new).merge(key, 1L, Long::sum);
        return J.o("status", "201", "message", counted ? "recorded" : "already recorded today", "data", "");
    }

    /** User-bought promotions: the seed's plus those created through api/ads. */
    static List<Map<String, Object>> allPromos(State st) {
        return st.table("user_promos", () -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> p : st.cat("user_promos")) l.add(J.copy(p));
            return l;
        });
    }

    static List<Map<String, Object>> promos(State st, User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : allPromos(st)) if (J.l(p, "owner") == u.id) {
            Map<String, Object> row = J.copy(p);
            row.remove("owner"); row.remove("report");
            out.add(row);
        }
        return out;
    }

    // ---- broadcasts ----

    static List<Map<String, Object>> proposals(State st) { return st.table("broadcast_proposals", ArrayList::new); }

    static Map<String, Object> broadcast(State st, Map<String, Object> b, User u) {
        long base = J.l(st.tables.computeIfAbsent("broadcast_base", k -> st.now() - st.offsetMs));
        long start = base + (long) (J.d(b, "starts_in_hours") * 3_600_000L), end = start + (long) (J.d(b, "duration_hours") * 3_600_000L);
        boolean premium = "premium".equals(J.s(b, "monetization"));
        boolean unlocked = !premium || (u != null && st.<Set<String>>bag(u, "unlocks", HashSet::new).contains(J.s(b, "id")));
        boolean live = st.now() >= start && (J.d(b, "duration_hours") <= 0 || st.now() < end);
        return J.o("id", J.l(b, "id"), "type", J.s(b, "type"), "title", J.s(b, "title"), "subtitle", J.s(b, "subtitle"),
                "source_url", unlocked ? J.s(b, "source_url") : "", "poster_url", J.s(b, "poster_url"), "badge", J.s(b, "badge"),
                "cta_label", J.s(b, "cta_label"), "cta_url", J.s(b, "cta_url"), "monetization", J.s(b, "monetization"), "coin_price", J.l(b, "coin_price"),
                "is_unlocked", unlocked, "starts_at", J.iso(start), "ends_at", J.d(b, "duration_hours") <= 0 ? null : J.iso(end),
                "availability", live ? "live" : st.now() < start ? "scheduled" : "ended", "playable_now", live,
                "category", J.s(b, "category"), "creator_name", J.s(b, "creator_name"), "broadcast_type", J.s(b, "broadcast_type"),
                "access", premium ? (unlocked ? "unlocked" : "locked") : "free");
    }

    static Map<String, Object> featuredBroadcast(State st, User u) {
        for (Map<String, Object> b : st.cat("broadcasts"))
            if ("featured".equals(J.s(b, "category"))) {
                Map<String, Object> out = broadcast(st, b, u);
                if (J.b(out, "playable_now")) return out;
            }
        return null;
    }

    // ---- creators ----

    static Map<String, Object> creator(State st, User u) {
        Map<String, Object> c = st.bag(u, "creator", LinkedHashMap::new);
        if (c.isEmpty()) J.put(c, "status", "not_applied", "tag", "#GC" + u.id, "ready", 0L, "lifetime", 0L);
        return c;
    }

    static List<Map<String, Object>> submissions(State st, User u) { return st.bag(u, "creator_submissions", ArrayList::new); }

    static Map<String, Object> submissionOf(State st, User u, long id) {
        for (Map<String, Object> x : submissions(st, u)) if (J.l(x, "id") == id) return x;
        throw new Server.Fail(404, J.o("status", 404, "message", "Submission not found."));
    }

    static String creatorLink(State st, User u) { return J.s(st.cfg("creator_hub"), "link_base") + u.refId; }

    static Map<String, Object> submission(State st, Map<String, Object> x) {
        Map<String, Object> out = J.copy(x);
        List<Map<String, Object>> checks = J.list(x.get("checks"));
        out.remove("checks"); out.remove("created");
        Map<String, Object> pending = null, last = null;
        for (Map<String, Object> ch : checks) { if ("pending".equals(J.s(ch, "status"))) pending = ch; else last = ch; }
        int days = J.i(st.cfg("creator_hub"), "checkpoint_days");
        String state = !"earning".equals(J.s(x, "status")) ? "locked" : pending != null ? "pending" : "ready";
        out.put("growth_checkpoint", J.o("state", state, "label", state.equals("ready") ? "Growth Check ready" : state.equals("pending") ? "Growth Check under review" : "Growth Check locked",
                "pending_reported_views", pending == null ? 0 : pending.get("reported_views"), "checkpoint_days", days, "previous_verified_views", x.get("current_views")));
        out.put("last_growth_review", last == null ? null : J.o("status", last.get("status"), "admin_note", last.get("admin_note"),
                "eligible_delta", last.get("eligible_delta"), "coin_delta", last.get("coin_delta")));
        return out;
    }

    static Map<String, Object> creatorStatus(State st, User u) {
        Map<String, Object> c = creator(st, u);
        int submitted = 0, live = 0, pendingReviews = 0, verified = 0;
        long earned = 0;
        for (Map<String, Object> x : submissions(st, u)) {
            submitted++;
            if ("earning".equals(J.s(x, "status"))) live++;
            earned += J.l(x, "earned_coins");
            for (Map<String, Object> ch : J.list(x.get("checks"))) { if ("pending".equals(J.s(ch, "status"))) pendingReviews++; else verified++; }
        }
        long weekAgo = st.now() - 7 * 86_400_000L, week = 0;
        for (State.Entry e : st.ledger(u.id)) if (e.source().equals("creator_earnings") && e.at() >= weekAgo) week += e.amount();
        int pendingProposals = 0;
        for (Map<String, Object> p : proposals(st)) if (J.l(p, "uid") == u.id && "pending".equals(J.s(p, "status"))) pendingProposals++;
        return J.o("status", 200, "creator_status", c.get("status"), "profile", J.o("creator_id", "GC-" + u.id, "creator_tag", c.get("tag")),
                "creator_link", creatorLink(st, u), "stats", J.o("submitted", submitted, "live", live, "earned_coins", earned,
                        "referrals", WalletRoutes.referees(st, u).size(), "claimable_coins", J.l(c, "ready"), "this_week_coins", week),
                "creator_wallet", J.o("this_week_coins", week, "ready_to_claim", J.l(c, "ready"), "lifetime_creator_earnings", J.l(c, "lifetime"),
                        "main_wallet_balance", u.bal("coin")),
                "growth", J.o("checkpoint_days", J.i(st.cfg("creator_hub"), "checkpoint_days"), "pending_reviews", pendingReviews, "verified_checks", verified),
                "broadcast_studio", J.o("pending", pendingProposals));
    }
}
