/*
 * Plain fields mapped from an account activity reply: the success flag, server time, current coin,
 * diamond and magic cube balances, and a list of activity items. Each item keeps its direction and
 * amount exactly as sent.
 */
package com.gallafen.hq.model;

import java.util.List;

public class AccountActivityResponse {
   public boolean success;
   public int status;
   public String server_now_utc;
   public Balances balances;
   public List<Item> items;

   public static class Balances {
      public long coin;
      public long diamond;
      public int magic_cube;
   }

   public static class Item {
      public String id;
      public String title;
      public String description;
      public String source;
      public String asset;
      public String direction;
      public double amount;
      public String created_at;
   }
}
