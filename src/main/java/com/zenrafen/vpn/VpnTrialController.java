/*
 * Runs one time-limited WireGuard test: a lease is requested from the server, checked, turned into
 * a full-tunnel config and brought up, then renewed and observed until it is stopped or expires. A
 * 250 ms tick on the main thread drives renewal, observation and expiry. API calls run on a
 * three-thread pool, and every backend call runs on one shared thread. Each worker result is
 * posted back to the main thread and applied only if its session is still current and the lease
 * guard still accepts its token. Static fields hold the backend, the active tunnel and the latest
 * controller, so a later instance or the service can tear down an earlier tunnel.
 */
package com.zenrafen.vpn;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.wireguard.android.backend.GoBackend;
import com.wireguard.android.backend.Statistics;
import com.wireguard.android.backend.Tunnel;
import com.wireguard.config.Config;
import com.wireguard.config.Interface;
import com.wireguard.config.Peer;
import com.wireguard.crypto.Key;
import com.wireguard.crypto.KeyPair;

import java.time.Instant;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

final class VpnTrialController {
    /**
     * State for one attempt. The lease fields are written by network workers and read by the tick,
     * hence volatile; the three flags are only changed on the main thread.
     */
    private static final class Session {
        final long token;
        final String nodeId;
        volatile JSONObject lease;
        volatile String leaseId;
        volatile String publicKey;
        volatile long nextRenew;
        boolean renewing, up, observing;
        Session(long token, String nodeId) { this.token=token; this.nodeId=nodeId; }
    }
    interface Listener { void changed(CharSequence text, boolean running, boolean up, long remaining); }
    /**
     * Because BACKEND is single-threaded, start, observation and teardown never overlap on the
     * tunnel. Both pools are static, so every instance shares them.
     */
    private static final ExecutorService BACKEND=Executors.newSingleThreadExecutor(), NETWORK=Executors.newFixedThreadPool(3);
    private static final TrialCleanupGate CLEANUP=new TrialCleanupGate();
    private final Context context; private final ApiClient api; private final Handler ui=new Handler(Looper.getMainLooper());
    private final TrialLeaseGuard guard=new TrialLeaseGuard();
    private static GoBackend backend; private static Tunnel activeTunnel; private static Context driverContext; private static VpnTrialController current;
    /**
     * A DOWN callback stops the session only after it has reached UP, so DOWN transitions before
     * or during startup are ignored here.
     */
    private final Tunnel tunnel=new Tunnel() { public String getName(){return "shwe-trial";}
        public void onStateChange(Tunnel.State state){ if(state==Tunnel.State.DOWN) ui.post(()-> {Session now=session; if(now!=null&&now.up) stop(Language.t("Android VPN permission was revoked or the interface stopped."));});}};
    private Listener listener; private boolean foreground, closed; private volatile Session session; private CharSequence observation=Language.t("No VPN test is running."); private boolean stopping, cleanupFailed; private long version;
    private final Runnable tick=new Runnable() { public void run(){ if(closed)return; Session now=session; long elapsed=SystemClock.elapsedRealtime();
        // Observation fires when elapsed mod 2000 is under 300. With 250 ms ticks, at least one
        // tick lands in each such window: elapsed 10,100 gives 100, so there is about one probe
        // per two seconds. The observing flag keeps probes from overlapping.
        if(now!=null&&now.lease!=null){ if(!guard.valid(now.token,elapsed)){stop(Language.t("VPN test lease expired. The local interface is stopping."));}
            else{ if(elapsed>=now.nextRenew&&!now.renewing) renew(now); if(now.up&&!now.observing&&elapsed%2000L<300L) observe(now); emit(); } } ui.postDelayed(this,250L);}};
    /**
     * Only one controller is live, because a previous one is closed first. The application context
     * is stored statically so a tunnel can still be torn down after this instance is gone.
     */
    VpnTrialController(Context c, ApiClient a, Listener l){ if(current!=null)current.close(); context=c.getApplicationContext(); api=a; listener=l; driverContext=context; current=this; ui.post(tick); }
    /**
     * With no live controller, teardown still runs on the backend thread using the last stored
     * context. The outcome is reported to the service only if no new controller has appeared in
     * the meantime.
     */
    static void stopCurrent(CharSequence reason){ if(current!=null)current.stop(reason); else if(driverContext!=null){ Context c=driverContext; BACKEND.execute(()->{boolean ok=downDriver(c); new Handler(Looper.getMainLooper()).post(()->{if(current==null)VpnTrialService.reportOrphanCleanup(ok);});});} }
    static boolean cleanupRequired(){return CLEANUP.required();}
    boolean running(){return session!=null||stopping||cleanupFailed;}
    boolean canStart(){return foreground&&!closed&&!running()&&!cleanupFailed&&!CLEANUP.required();}
    /**
     * stop() is called before closed is set, so its first status still reaches the listener. Later
     * results from that stop are dropped by emit.
     */
    void resume(){foreground=true;} void close(){ if(closed)return; foreground=false; stop(Language.t("VPN service closed.")); closed=true; listener=null; ui.removeCallbacks(tick); if(current==this)current=null; }

    /**
     * Cleanup is marked required before any network work, so any failure from here on blocks new
     * attempts until teardown is confirmed. Bumping version discards the completion of any stop
     * still pending.
     */
    void start(String nodeId){ if(!canStart())return; CLEANUP.requireCleanup(); version++; Session s=new Session(guard.begin(),nodeId); session=s; observation=Language.t("Requesting a 30-second test lease. No interface is connected yet."); emit();
        // A fresh key pair is made for each attempt. LinkageError is caught alongside Exception
        // and mapped to the native-library message.
        NETWORK.execute(()->{ JSONObject lease=null; try{ if(!guard.current(s.token))return; KeyPair keys=new KeyPair(); s.publicKey=keys.getPublicKey().toBase64();
            // Clock acceptance and the next renewal (sent plus 10 s) are measured from the send
            // time, not from the response.
            long sent=SystemClock.elapsedRealtime(); JSONObject body=api.call("/api/vpn/leases", new JSONObject().put("node_id",nodeId).put("public_key",s.publicKey).put("idempotency_key",UUID.randomUUID().toString()));
            // If the session was replaced while the request was in flight, the new lease is
            // revoked instead of used. A lease failing validation or the clock check reaches the
            // catch, which revokes it.
            lease=body.getJSONObject("lease"); s.leaseId=lease.getString("id"); if(!guard.current(s.token)){revoke(s.leaseId);return;} validate(s,lease,null); if(!acceptClock(s,body,sent))throw new IllegalStateException();
            // The main-thread step revokes the lease if another session has taken over meanwhile.
            Config config=configuration(lease,keys); s.lease=lease; s.nextRenew=sent+10_000L; ui.post(()->{if(session!=s){revoke(s.leaseId);return;}
            // Startup is refused if the app left the foreground or the lease lapsed while the
            // result waited to be posted.
            if(!foreground||!guard.valid(s.token,SystemClock.elapsedRealtime())){stop(Language.t("The lease arrived too late to start safely.")); return;} observation=Language.t("Starting the test interface. The node may take up to five seconds to apply the lease; handshake is not yet confirmed."); emit(); startBackend(s,config);});
        }catch(Exception | LinkageError error){ if(lease!=null)revoke(lease.optString("id")); ui.post(()->{ if(session==s)stop(error instanceof Exception ? VpnMessages.readable((Exception)error) : Language.t("The WireGuard native library could not load. The test was stopped."));}); }});
    }

    /**
     * Validity is checked both before and after creating the backend, which may block.
     * activeTunnel is set before setState so teardown can still target the tunnel if setState
     * throws.
     */
    private void startBackend(Session s,Config config){ BACKEND.execute(()->{ try{ if(!guard.valid(s.token,SystemClock.elapsedRealtime()))return; if(backend==null) backend=new GoBackend(TrialWireGuardService.backendContext(context)); if(!guard.valid(s.token,SystemClock.elapsedRealtime()))return; activeTunnel=tunnel; Tunnel.State result=backend.setState(tunnel,Tunnel.State.UP,config);
            // If the lease lapsed during setState, the tunnel is taken down at once. Otherwise
            // both the returned state and a fresh getState must be UP, or the catch stops the
            // session.
            if(!guard.valid(s.token,SystemClock.elapsedRealtime())){down();return;} if(result!=Tunnel.State.UP||backend.getState(tunnel)!=Tunnel.State.UP) throw new IllegalStateException();
            ui.post(()->{if(session==s&&guard.valid(s.token,SystemClock.elapsedRealtime())){s.up=true; observation=Language.t("Interface UP · waiting for a peer handshake. Internet reachability is not verified."); emit();}});
        }catch(Exception | LinkageError e){ ui.post(()->{if(session==s)stop(Language.t("The VPN interface could not start. Check Android permission and node connectivity, then retry."));});}});}

    private void renew(Session s){ s.renewing=true; NETWORK.execute(()->{ try{ if(!guard.valid(s.token,SystemClock.elapsedRealtime()))return; long sent=SystemClock.elapsedRealtime();
        // A renewed lease must keep the same id, address and node as the current one. Any
        // mismatch, clock rejection or call error stops the session with a renewal-failed message.
        JSONObject body=api.call(leasePath(s.leaseId,"renew"),new JSONObject()); JSONObject lease=body.getJSONObject("lease"); if(!guard.current(s.token)){revoke(s.leaseId);return;} validate(s,lease,s.lease);
        // nextRenew moves only on the main thread and only for the current session: a send at
        // elapsed 40,000 schedules the next renewal at 50,000.
        if(!acceptClock(s,body,sent))throw new IllegalStateException(); s.lease=lease; ui.post(()->{if(session==s){s.renewing=false;s.nextRenew=sent+10_000L;emit();}});
        }catch(Exception e){ui.post(()->{if(session==s)stop(Language.t("Renewal failed. %1$s",VpnMessages.readable(e)));});}});}
    /**
     * guard.accept receives the local send and receive times plus the server's time and the lease
     * expiry in epoch millis. Unparseable timestamps throw and count as failure.
     */
    private boolean acceptClock(Session s,JSONObject body,long sent) throws Exception{return guard.accept(s.token,sent,SystemClock.elapsedRealtime(),Instant.parse(body.getString("server_time")).toEpochMilli(),Instant.parse(body.getJSONObject("lease").getString("expires_at")).toEpochMilli());}
    /**
     * These checks run on every lease: status must be active, the node id and public key must
     * match what this session requested, and the tunnel address must pass TrialNetworkPolicy's
     * private-address check.
     */
    private static void validate(Session s,JSONObject lease,JSONObject previous) throws Exception{
        if(!"active".equals(lease.getString("status"))||!s.nodeId.equals(lease.getString("node_id"))||!s.publicKey.equals(lease.getString("public_key")))throw new IllegalArgumentException();
        if(previous!=null&&(!previous.getString("id").equals(lease.getString("id"))||!previous.getString("address").equals(lease.getString("address"))||!sameNode(previous.getJSONObject("node"),lease.getJSONObject("node"))))throw new IllegalArgumentException();
        JSONObject node=lease.getJSONObject("node"); if(!s.nodeId.equals(node.getString("id")))throw new IllegalArgumentException();
        TrialNetworkPolicy.requirePrivateAddress(lease.getString("address"));}
    /**
     * DNS lists are compared by their JSON text, so the same servers in a different order count as
     * a different node.
     */
    private static boolean sameNode(JSONObject a,JSONObject b) throws Exception{for(String key:new String[]{"id","public_key","endpoint"})if(!a.getString(key).equals(b.getString(key)))return false;return a.getJSONArray("dns").toString().equals(b.getJSONArray("dns").toString());}
    private static Config configuration(JSONObject lease,KeyPair keys) throws Exception{JSONObject node=lease.getJSONObject("node");JSONArray dns=node.getJSONArray("dns");if(dns.length()==0||dns.length()>4)throw new IllegalArgumentException();StringBuilder servers=new StringBuilder();for(int i=0;i<dns.length();i++){String address=dns.getString(i);TrialNetworkPolicy.requireIPv4(address);if(i>0)servers.append(", ");servers.append(address);}
        Interface wgInterface=new Interface.Builder().setKeyPair(keys).parseAddresses(lease.getString("address")).parseDnsServers(servers).build();
        // All IPv4 and IPv6 traffic is routed to the single peer, with a 15-second keepalive.
        Peer peer=new Peer.Builder().parsePublicKey(node.getString("public_key")).parseEndpoint(node.getString("endpoint")).parseAllowedIPs("0.0.0.0/0, ::/0").setPersistentKeepalive(15).build();
        return new Config.Builder().setInterface(wgInterface).addPeer(peer).build();}

    /**
     * The newest handshake is the latest across all peers; 0 means none has been seen.
     */
    private void observe(Session s){ s.observing=true; BACKEND.execute(()->{ try{ if(!guard.valid(s.token,SystemClock.elapsedRealtime())||backend==null)return; boolean up=backend.getState(tunnel)==Tunnel.State.UP; Statistics stats=backend.getStatistics(tunnel);
        long newest=0; for(Key key:stats.peers()){Statistics.PeerStats peer=stats.peer(key); if(peer!=null)newest=Math.max(newest,peer.latestHandshakeEpochMillis());}
        // A handshake time ahead of the device clock is reported as such rather than as a negative
        // age. Otherwise the age is whole seconds: 12,900 ms ago shows 12.
        CharSequence handshake=newest<=0?Language.t("No peer handshake observed"):(newest>System.currentTimeMillis()?Language.t("Peer handshake clock is ahead of this device"):Language.t("Latest peer handshake %1$s seconds ago",(System.currentTimeMillis()-newest)/1000));
        CharSequence message=Language.t("Interface UP · %1$s\nReceived %2$s bytes / sent %3$s bytes\nDevice observations only; no commercial charging or reachability guarantee.",handshake,stats.totalRx(),stats.totalTx());
        ui.post(()->{if(session!=s)return; s.observing=false; if(!up){stop(Language.t("The interface stopped or Android VPN permission was revoked.")); return;} observation=message; emit();});
        }catch(Exception | LinkageError e){ ui.post(()->{if(session==s)stop(Language.t("Cannot verify the local VPN state. Disconnect requested."));}); }});}

    /**
     * Clearing session and stopping the guard first makes every in-flight worker drop its result.
     * The incremented version lets only the newest stop publish its outcome.
     */
    void stop(CharSequence reason){ Session old=session; session=null; guard.stop(); long token=++version; stopping=true; observation=Language.t("%1$s Local disconnect requested.",reason); emit();
        // A failed teardown sets cleanupFailed, which keeps running() true and blocks starts until
        // a later stop confirms the interface is down.
        BACKEND.execute(()->{ boolean downOk=down(); ui.post(()->{if(version!=token)return; stopping=false; cleanupFailed=!downOk; observation=downOk ? Language.t("%1$s Local interface is down. Server revocation is best effort; any unrevoked lease expires automatically.",reason) : Language.t("Local disconnect could not be confirmed. Open Android VPN settings and disconnect Shwe Net VPN before retrying."); emit();});});
        // Revocation is queued after teardown is scheduled, and its result is never awaited.
        if(old!=null&&old.leaseId!=null)revoke(old.leaseId);
    }
    private boolean down(){return downDriver(context);}
    /**
     * Teardown counts as confirmed only if the tunnel reports DOWN (or none was active), the stop
     * request does not throw, and the service stops within 4 s.
     */
    private static boolean downDriver(Context appContext) {
        boolean confirmed=true;
        try{ if(backend!=null&&activeTunnel!=null)confirmed=backend.setState(activeTunnel,Tunnel.State.DOWN,null)==Tunnel.State.DOWN; }
        catch(Exception | LinkageError ignored){ confirmed=false; }
        try{TrialWireGuardService.requestStop(appContext);}catch(RuntimeException ignored){confirmed=false;}
        try{if(!TrialWireGuardService.awaitStopped(4_000L))confirmed=false;}catch(InterruptedException e){Thread.currentThread().interrupt();confirmed=false;}
        // Backend and tunnel are kept on failure so a retry targets the same tunnel. The result
        // also settles the shared cleanup gate.
        if(confirmed){backend=null; activeTunnel=null;}
        CLEANUP.complete(confirmed);
        return confirmed;
    }
    /**
     * Null or empty ids are skipped and call errors are ignored, so an unrevoked lease is left to
     * its server-side expiry.
     */
    private void revoke(String id){ if(id==null||id.isEmpty())return; NETWORK.execute(()->{try{api.call(leasePath(id,"revoke"),new JSONObject());}catch(Exception ignored){}});}
    /**
     * The id is percent-encoded as one path segment, so id "a/b" yields
     * "/api/vpn/leases/a%2Fb/renew".
     */
    private static String leasePath(String id,String action){return "/api/vpn/leases/"+Uri.encode(id)+"/"+action;}
    /**
     * Reports the interface as up only while the current session has reached UP, along with the
     * guard's remaining lease time.
     */
    private void emit(){ if(listener!=null&&!closed){Session now=session; listener.changed(observation,running(),now!=null&&now.up,guard.remaining(SystemClock.elapsedRealtime()));}}
}
