/*
 * Public profile data as plain public fields: identity, level and badge display values, and a
 * verified flag, beside the success, status and message of the reply.
 */
package com.gallafen.hq.model;

public class PublicProfileResponse {
    public boolean success;
    public int status;
    public String message;
    public String uid;
    public String avatar;
    public String name;
    public int level;
    public String levelName;
    public String badgeLabel;
    public int glowTier;
    public String benefitSummary;
    public boolean verified;
}
