package com.techappinnovation.lib.chat.modal;

public class SettingsResponse {
    public SettingsData data;

    public static class SettingsData {
        public int max_image_size_kb;
        // HTML rules text; null = no warning dialog.
        public String chat_warning;
    }
}
