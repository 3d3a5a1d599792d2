/*
 * STAND-IN for the device's WireGuard tunnel: a Robolectric shadow of the served library's
 * GoBackend, whose native libwg-go and VPN interface exist only on an Android device. It loads no
 * native library; setState brings a tunnel up or down with its config and reports the change;
 * getStatistics lists each peer of the config with zero counters and no handshake, since no
 * packets flow here. Named in src/test/resources/robolectric.properties.
 */
package com.wireguard.android.backend;

import android.content.Context;

import com.wireguard.config.Config;
import com.wireguard.config.Peer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(value = GoBackend.class, isInAndroidSdk = false)
public class ShadowGoBackend {
    /** Configs of the tunnels that are up, by tunnel name. */
    private static final Map<String, Config> RUNNING = new ConcurrentHashMap<>();

    /** The config a tunnel runs with, or null while it is down. */
    public static Config running(String tunnel) {
        return RUNNING.get(tunnel);
    }

    @Resetter
    public static void reset() {
        RUNNING.clear();
    }

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected Tunnel.State getState(Tunnel tunnel) {
        return RUNNING.containsKey(tunnel.getName()) ? Tunnel.State.UP : Tunnel.State.DOWN;
    }

    @Implementation
    protected Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) {
        Tunnel.State before = getState(tunnel);
        if (state == Tunnel.State.TOGGLE) {
            state = before == Tunnel.State.UP ? Tunnel.State.DOWN : Tunnel.State.UP;
        }
        if (state == Tunnel.State.UP) {
            if (config == null) {
                throw new IllegalArgumentException("A tunnel comes up only with a config");
            }
            // Several tunnels can be up at once in this stub, while GoBackend runs only one and
            // takes the current tunnel down before bringing up another.
            RUNNING.put(tunnel.getName(), config);
        } else {
            RUNNING.remove(tunnel.getName());
        }
        if (state != before) {
            tunnel.onStateChange(state);
        }
        return state;
    }

    @Implementation
    protected Statistics getStatistics(Tunnel tunnel) {
        Statistics statistics = new Statistics();
        Config config = RUNNING.get(tunnel.getName());
        if (config != null) {
            for (Peer peer : config.getPeers()) {
                statistics.add(peer.getPublicKey(), 0L, 0L, 0L);
            }
        }
        return statistics;
    }
}
