package com.techappinnovation.lib.chat;

import com.techappinnovation.lib.chat.modal.ChatMessage;
import com.techappinnovation.lib.chat.modal.HistoryResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

// Asks the server for messages newer than the last seen id every few seconds, on a worker thread.
public class ChatPoller {
    private static final long INTERVAL_MS = 3000;

    public interface Listener {
        void onNewMessages(List<ChatMessage> messages);

        void onNoNewMessages();

        void onError(Throwable t);
    }

    private final ChatApi api;
    private final String token;
    private final Listener listener;
    private ScheduledExecutorService worker;
    private volatile boolean running;
    private long lastSeenId;
    private long generation;

    public ChatPoller(ChatApi api, String token, Listener listener) {
        this.api = api;
        this.token = token;
        this.listener = listener;
    }

    public synchronized void start(long lastSeenId) {
        if (running) return;
        this.lastSeenId = lastSeenId;
        generation++;
        running = true;
        worker = Executors.newSingleThreadScheduledExecutor();
        worker.scheduleWithFixedDelay(this::pollOnce, INTERVAL_MS, INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() {
        running = false;
        generation++;
        if (worker != null) {
            worker.shutdownNow();
            worker = null;
        }
    }

    private void pollOnce() {
        final long gen;
        final long since;
        synchronized (this) {
            if (!running) return;
            gen = generation;
            since = lastSeenId;
        }
        try {
            Response<HistoryResponse> res = api.poll(token, since).execute();
            if (!isCurrent(gen)) return;
            if (!res.isSuccessful() || res.body() == null) {
                listener.onError(new IllegalStateException("HTTP " + res.code()));
                return;
            }
            List<ChatMessage> fresh = new ArrayList<>();
            if (res.body().data != null) {
                for (ChatMessage m : res.body().data) {
                    if (m != null && m.id > since) fresh.add(m);
                }
            }
            if (fresh.isEmpty()) {
                listener.onNoNewMessages();
                return;
            }
            Collections.sort(fresh, (a, b) -> Long.compare(a.id, b.id));
            synchronized (this) {
                if (gen != generation) return;
                lastSeenId = fresh.get(fresh.size() - 1).id;
            }
            listener.onNewMessages(fresh);
        } catch (Throwable t) {
            if (isCurrent(gen)) listener.onError(t);
        }
    }

    private synchronized boolean isCurrent(long gen) {
        return running && gen == generation;
    }
}
