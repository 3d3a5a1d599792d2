/*
 * Builds one fixed lookup table that maps English interface text to a Myanmar-script rendering of
 * the same text, for code in this package to read. The whole table is filled in the static
 * initializer when the class is first initialized. The JVM runs that block once, and class
 * initialization makes the finished map visible to every thread that later reads the field. After
 * that the table is read-only, so the only operation left is looking a string up by its exact
 * English wording. There are no methods; everything goes through the single static field.
 */
package com.zenrafen.vpn;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Package-private and final, so only code in the same package can reach the table and no subclass
 * can add to it.
 */
final class LanguageCatalog {
    /**
     * Keyed by the exact English source text and valued by its translation. A lookup for English
     * text that is not listed returns null, as Map.get does, so each caller must handle a miss
     * itself. Iteration follows the order of the put calls below.
     */
    static final Map<String, String> MY;

    static {
        // A LinkedHashMap rather than a HashMap keeps entries in the order they are put, so
        // iteration follows the screen-by-screen grouping below. Putting a key that is already
        // present replaces only its value and keeps its first position, so a repeated key would
        // silently drop the earlier translation instead of failing.
        Map<String, String> m = new LinkedHashMap<>();
        // Matching is exact String equality. This key uses the single ellipsis character, not
        // three periods, so text written with "..." would not find the entry. The same holds for
        // the middle dot, arrow and dash characters in later keys.
        m.put("Loading…", "တင်နေသည်…");
        m.put("Session expired. Sign in again.", "အကောင့်ဝင်ထားသည့် အချိန်ကုန်သွားပါပြီ။ ပြန်ဝင်ပါ။");
        // Keys are whole sentences, not short identifiers. If the English message is reworded
        // where it is produced, this key must change in step, or the lookup misses and returns
        // null.
        m.put("Cannot reach the server or read its response. Check your address and connection, then retry.", "ဆာဗာကို ဆက်သွယ်၍မရပါ သို့မဟုတ် အဖြေကို ဖတ်၍မရပါ။ လိပ်စာနှင့် ကွန်ရက်ကို စစ်ပြီး ပြန်ကြိုးစားပါ။");
        m.put("Your everyday connection", "နေ့စဉ်အတွက် သင့်ဆက်သွယ်မှု");
        m.put("Retry", "ပြန်ကြိုးစားရန်");
        m.put("Server settings", "ဆာဗာ ဆက်တင်များ");
        // Each banner is its own key because there is no partial or prefix matching. Both values
        // keep the middle-dot split after the first phrase, as their keys do.
        m.put("DEMO MODE · Connections, rewards and payments are simulations; no tunnel is created.", "သရုပ်ပြမုဒ် · ချိတ်ဆက်မှု၊ ဆုနှင့် ငွေပေးချေမှုတို့သည် သရုပ်ပြသာဖြစ်ပြီး VPN လိုင်း မဖန်တီးပါ။");
        m.put("DEVELOPMENT BUILD · Real VPN tests require server access and Android consent. Commercial payments are not connected.", "စမ်းသပ်ဗားရှင်း · VPN အစစ်စမ်းသပ်ရန် ဆာဗာခွင့်နှင့် Android ခွင့်ပြုချက် လိုသည်။ စီးပွားဖြစ် ငွေပေးချေမှု မချိတ်ဆက်ရသေးပါ။");
        // The arrow is stored inside both key and value rather than added around the label, so the
        // translated label keeps the same leading arrow.
        m.put("← Home", "← ပင်မစာမျက်နှာ");
        m.put("Invalid request", "တောင်းဆိုချက် မမှန်ပါ");
        m.put("A little more freedom.", "ပိုမိုလွတ်လပ်စွာ ချိတ်ဆက်ပါ။");
        m.put("Use a separate test account and password. Sessions last only while this app stays open.", "သီးခြား စမ်းသပ်အကောင့်နှင့် စကားဝှက်ကို သုံးပါ။ အက်ပ်ဖွင့်ထားစဉ်သာ အကောင့်ဝင်ထားမှုကို ထိန်းထားပါသည်။");
        m.put("Username", "အသုံးပြုသူအမည်");
        // A limit written in an English key is repeated as plain text in its value, here in native
        // digits. If the password minimum changes, this entry and the later one giving the 12–128
        // range must both be rewritten, since nothing derives the value from the key.
        m.put("Password · at least 12 characters", "စကားဝှက် · အနည်းဆုံး စာလုံး ၁၂ လုံး");
        m.put("Sign in", "အကောင့်ဝင်ရန်");
        m.put("Create account", "အကောင့်ဖွင့်ရန်");
        m.put("Try a demo member", "သရုပ်ပြအကောင့် စမ်းရန်");
        m.put("Preview privacy", "စမ်းသပ်ဗားရှင်း ကိုယ်ရေးလုံခြုံမှု");
        // This whole paragraph is one key. A single changed character in the English text,
        // including a space or punctuation mark, makes the entire lookup miss.
        m.put("The selected server stores your account and support data. Demo mode has no tunnel. An authorized VPN test routes traffic to the chosen node and displays aggregate connection counters. Trial private keys stay in memory; the control API receives only the public key. Passwords and session cookies are not saved to app storage. Only your chosen server address and language are saved. This is not the final public privacy policy.", "ရွေးထားသော ဆာဗာတွင် အကောင့်နှင့် အကူအညီတောင်းခံမှုဒေတာကို သိမ်းထားသည်။ သရုပ်ပြမုဒ်တွင် VPN လိုင်းမရှိပါ။ ခွင့်ပြုထားသော VPN စမ်းသပ်မှုသည် ရွေးထားသော ဆာဗာမှတစ်ဆင့် ဒေတာပို့ပြီး စုစုပေါင်းပမာဏကို ပြသည်။ ကိုယ်ပိုင်သော့ကို မှတ်ဉာဏ်ထဲ၌သာ ထားပြီး API သို့ အများသုံးသော့ကိုသာ ပို့သည်။ စကားဝှက်နှင့် အကောင့်ဝင်ထားမှုကို အက်ပ်သိုလှောင်မှု၌ မသိမ်းပါ။ ရွေးထားသော ဆာဗာလိပ်စာနှင့် ဘာသာစကားကိုသာ သိမ်းသည်။ ဤသည် နောက်ဆုံး ကိုယ်ရေးလုံခြုံမှုမူဝါဒ မဟုတ်ပါ။");
        m.put("Close", "ပိတ်ရန်");
        m.put("Choose your server", "သင့်ဆာဗာကို ရွေးပါ");
        // The debug host and port inside this key are copied unchanged into the value. Changing
        // them means editing both halves of the entry.
        m.put("Only enter a server you trust. Saving signs out locally. Debug USB/emulator preview uses adb reverse and http://127.0.0.1:8788. Release requires HTTPS.", "ယုံကြည်ရသော ဆာဗာကိုသာ ထည့်ပါ။ သိမ်းလိုက်လျှင် အက်ပ်မှ အကောင့်ထွက်မည်။ Debug USB/စက်တုစမ်းသပ်မှုတွင် adb reverse နှင့် http://127.0.0.1:8788 ကို သုံးသည်။ ဖြန့်ချိဗားရှင်းတွင် HTTPS လိုသည်။");
        m.put("Save and check server", "သိမ်းပြီး ဆာဗာစစ်ရန်");
        m.put("Balance refresh failed. Your last server balance is shown; tap Refresh balance to retry.", "လက်ကျန်ကို ပြန်တင်၍မရပါ။ နောက်ဆုံးသိထားသည့် လက်ကျန်ကို ပြထားသည်။ လက်ကျန်ပြန်တင်ရန်ကို နှိပ်ပါ။");
        m.put("Test wallet · server balance", "စမ်းသပ်ပိုက်ဆံအိတ် · ဆာဗာလက်ကျန်");
        // Where a status key splits a state phrase from its qualifier with a middle dot, the value
        // keeps the dot in the same place, as here and two lines below.
        m.put("SIMULATED SESSION ACTIVE · no VPN protection", "သရုပ်ပြချိတ်ဆက်ထားသည် · VPN ကာကွယ်မှု မရှိပါ");
        m.put("Demo simulation is disconnected", "သရုပ်ပြချိတ်ဆက်မှု ဖြုတ်ထားသည်");
        m.put("VPN test interface UP · see connection details", "စမ်းသပ် VPN လိုင်း ဖွင့်ထားသည် · ချိတ်ဆက်မှုအသေးစိတ်ကို ကြည့်ပါ");
        m.put("VPN test is starting or stopping", "စမ်းသပ် VPN ကို စတင်နေသည် သို့မဟုတ် ရပ်တန့်နေသည်");
        m.put("VPN test is disconnected", "စမ်းသပ် VPN ချိတ်ဆက်မှု ဖြုတ်ထားသည်");
        m.put("Disconnect simulation", "သရုပ်ပြချိတ်ဆက်မှု ဖြုတ်ရန်");
        m.put("Start simulated connection", "သရုပ်ပြချိတ်ဆက်မှု စရန်");
        m.put("Watch a test ad", "စမ်းသပ်ကြော်ငြာ ကြည့်ရန်");
        m.put("Invite friends · test rewards", "သူငယ်ချင်းဖိတ်ရန် · စမ်းသပ်ဆုများ");
        m.put("Test membership & orders", "စမ်းသပ်အဖွဲ့ဝင်နှင့် အော်ဒါများ");
        m.put("VPN testing requires a configured server node and an administrator's test grant. Open the connection page to check availability; the demo wallet does not authorize real VPN usage.", "VPN စမ်းသပ်ရန် ပြင်ဆင်ထားသော ဆာဗာနှင့် စီမံသူ၏ စမ်းသပ်ခွင့် လိုသည်။ ချိတ်ဆက်မှုစာမျက်နှာတွင် စစ်ပါ။ သရုပ်ပြပိုက်ဆံအိတ်လက်ကျန်ဖြင့် VPN အစစ် သုံးခွင့်မရပါ။");
        m.put("Real VPN test availability", "VPN အစစ် စမ်းသပ်နိုင်မှု");
        m.put("VPN connection & test access", "VPN ချိတ်ဆက်မှုနှင့် စမ်းသပ်ခွင့်");
        m.put("Customer support", "ဖောက်သည် အကူအညီ");
        m.put("Staff administration is available in the existing web console.", "ဝန်ထမ်းစီမံခန့်ခွဲမှုကို ဝဘ်စီမံခန့်ခွဲရေးစာမျက်နှာတွင် သုံးနိုင်သည်။");
        m.put("Refresh balance", "လက်ကျန် ပြန်တင်ရန်");
        m.put("Sign out", "အကောင့်ထွက်ရန်");
        m.put("Signed out locally. Server session revocation could not be confirmed; it will expire normally.", "အက်ပ်မှ အကောင့်ထွက်ပြီးပါပြီ။ ဆာဗာဘက်မှ ပယ်ဖျက်မှုကို အတည်မပြုနိုင်ပါ။ သတ်မှတ်ချိန်တွင် အလိုအလျောက် ကုန်ဆုံးမည်။");
        m.put("Share a little time", "အချိန်ကို မျှဝေပါ");
        m.put("Inviter must connect first. A new test account binds before its first simulated connection. Rewards do not verify a real person or device.", "ဖိတ်သူက ဦးစွာ ချိတ်ဆက်ရမည်။ အကောင့်သစ်သည် ပထမဆုံး သရုပ်ပြချိတ်ဆက်မှု မတိုင်မီ ဖိတ်ခေါ်ကုဒ်ချိတ်ရမည်။ ဆုများအတွက် လူအစစ် သို့မဟုတ် စက်ကို အတည်မပြုပါ။");
        m.put("Friend's invitation code", "သူငယ်ချင်း၏ ဖိတ်ခေါ်ကုဒ်");
        m.put("Bind test invitation", "စမ်းသပ်ဖိတ်ခေါ်ကုဒ် ချိတ်ရန်");
        m.put("No invitation rewards yet.", "ဖိတ်ခေါ်ဆု မရှိသေးပါ။");
        m.put("Claim reward", "ဆုရယူရန်");
        m.put("Refresh invitation status", "ဖိတ်ခေါ်မှုအခြေအနေ ပြန်တင်ရန်");
        // This shorter key is a separate entry from "Test membership & orders" above. Lookup never
        // matches on a prefix, so each wording needs its own line.
        m.put("Test membership", "စမ်းသပ်အဖွဲ့ဝင်");
        m.put("No money is collected. Prices and benefits are test settings.", "ငွေမကောက်ခံပါ။ ဈေးနှုန်းနှင့် ခံစားခွင့်များသည် စမ်းသပ်သတ်မှတ်ချက်များသာ ဖြစ်သည်။");
        m.put("Create test order", "စမ်းသပ်အော်ဒါ ဖန်တီးရန်");
        m.put("No test orders yet.", "စမ်းသပ်အော်ဒါ မရှိသေးပါ။");
        m.put("Simulate payment", "ငွေပေးချေမှု သရုပ်ပြရန်");
        m.put("Earn test time", "စမ်းသပ်အချိန် ရယူရန်");
        m.put("Preview campaign artwork and reward timing. Real ad verification and anti-fraud are not connected.", "ကြော်ငြာပုံနှင့် ဆုပေးချိန်ကို စမ်းကြည့်ပါ။ ကြော်ငြာအတည်ပြုမှုနှင့် လိမ်လည်မှုကာကွယ်ရေး မချိတ်ဆက်ရသေးပါ။");
        m.put("Saved advertisement", "သိမ်းထားသော ကြော်ငြာ");
        m.put("No ads available. Try again later.", "ကြော်ငြာ မရှိပါ။ နောက်မှ ပြန်ကြိုးစားပါ။");
        m.put("Advertisement preview", "ကြော်ငြာ စမ်းကြည့်ခြင်း");
        m.put("The timer pauses when this app is not visible. Opening the advertiser does not verify time spent on their site. If recording a click fails, retry the same button or reload saved ads; the timer waits for confirmation.", "အက်ပ်ကို မမြင်ရချိန်တွင် အချိန်ရေတွက်မှု ရပ်ထားသည်။ ကြော်ငြာဝဘ်ဆိုက်ဖွင့်ခြင်းဖြင့် ထိုနေရာတွင် ကြာချိန်ကို အတည်မပြုပါ။ နှိပ်မှုမှတ်တမ်း မအောင်မြင်ပါက ထပ်နှိပ်ပါ သို့မဟုတ် သိမ်းထားသော ကြော်ငြာကို ပြန်တင်ပါ။ အတည်ပြုသည်အထိ အချိန်ရေတွက်မှု စောင့်နေမည်။");
        m.put("Starting…", "စတင်နေသည်…");
        m.put("Visit advertiser in browser", "ကြော်ငြာဝဘ်ဆိုက်ကို ဘရောက်ဇာဖြင့် ဖွင့်ရန်");
        m.put("No browser could open this advertiser link.", "ဤကြော်ငြာလင့်ခ်ကို ဖွင့်နိုင်သော ဘရောက်ဇာ မရှိပါ။");
        m.put("Wait for the ad preview to start before visiting the advertiser.", "ကြော်ငြာဝဘ်ဆိုက် မဖွင့်မီ ကြော်ငြာစတင်သည်အထိ စောင့်ပါ။");
        m.put("Claim test reward", "စမ်းသပ်ဆု ရယူရန်");
        m.put("Retry starting preview", "စမ်းကြည့်မှု ပြန်စရန်");
        m.put("Saved ads & pending rewards", "သိမ်းထားသော ကြော်ငြာနှင့် မရယူရသေးသော ဆုများ");
        m.put("Advertisement artwork", "ကြော်ငြာပုံ");
        m.put("Loading advertisement image…", "ကြော်ငြာပုံ တင်နေသည်…");
        m.put("Artwork unavailable. The campaign text remains available.", "ကြော်ငြာပုံ မရနိုင်ပါ။ ကြော်ငြာစာသားကို ဆက်ဖတ်နိုင်သည်။");
        m.put("How can we help?", "ဘာကူညီပေးရမလဲ။");
        m.put("New conversation", "စကားဝိုင်းသစ်");
        m.put("Your conversations will appear here.", "သင့်စကားဝိုင်းများကို ဤနေရာတွင် ပြမည်။");
        m.put("Refresh conversations", "စကားဝိုင်းများ ပြန်တင်ရန်");
        m.put("View private image", "သီးသန့်ပုံ ကြည့်ရန်");
        m.put("Invalid image response", "ပုံအဖြေ မမှန်ပါ");
        m.put("Private support image", "အကူအညီစကားဝိုင်း၏ သီးသန့်ပုံ");
        m.put("Reply", "စာပြန်ရန်");
        m.put("Refresh conversation", "စကားဝိုင်း ပြန်တင်ရန်");
        m.put("Write a reply", "ပြန်စာရေးပါ");
        m.put("Subject", "အကြောင်းအရာ");
        m.put("Message", "စာသား");
        // The 2 MiB attachment limit appears here and in the oversized-image message further down,
        // in both keys and both values. A new limit therefore means changing four strings.
        m.put("Avoid passwords and sensitive personal information. Optional PNG/JPEG attachment, up to 2 MiB.", "စကားဝှက်နှင့် အရေးကြီးကိုယ်ရေးအချက်အလက် မပို့ပါနှင့်။ PNG/JPEG ပုံကို အများဆုံး 2 MiB အထိ ထည့်နိုင်သည်။");
        m.put("No image selected", "ပုံ မရွေးရသေးပါ");
        m.put("Choose image", "ပုံရွေးရန်");
        m.put("Remove image", "ပုံဖယ်ရန်");
        m.put("No image in saved request", "သိမ်းထားသော တောင်းဆိုချက်တွင် ပုံမပါပါ");
        m.put("Attachment fixed for retry", "ပြန်ပို့ရန် ပုံကို သတ်မှတ်ပြီးပါပြီ");
        m.put("A message request is saved in memory. Retry uses the same content, attachment and request ID; resolve it before composing another message.", "ပို့မည့်စာကို ယာယီမှတ်ဉာဏ်ထဲ သိမ်းထားသည်။ ပြန်ပို့လျှင် မူလစာသား၊ ပုံနှင့် တောင်းဆိုချက်အမှတ်ကို သုံးမည်။ နောက်စာမရေးမီ ဤစာကို ဖြေရှင်းပါ။");
        m.put("Send / retry same message", "ပို့ရန် / မူလစာကို ပြန်ပို့ရန်");
        m.put("Enter a subject and message or choose an image.", "အကြောင်းအရာနှင့် စာသားထည့်ပါ သို့မဟုတ် ပုံရွေးပါ။");
        m.put("Cannot read selected image", "ရွေးထားသော ပုံကို ဖတ်၍မရပါ");
        m.put("Discard pending draft", "မပို့ရသေးသော မူကြမ်း ဖယ်ရန်");
        m.put("Discard the saved request?", "သိမ်းထားသော တောင်းဆိုချက်ကို ဖယ်မလား။");
        m.put("If a send timed out, the server may already have accepted it. Check the conversation before creating a replacement. This only clears the local draft; it does not delete a server message.", "ပို့ချိန်ကုန်သွားသော်လည်း ဆာဗာက စာကို လက်ခံထားပြီး ဖြစ်နိုင်သည်။ အစားထိုးစာ မရေးမီ စကားဝိုင်းကို စစ်ပါ။ ဤလုပ်ဆောင်ချက်သည် အက်ပ်ရှိ မူကြမ်းကိုသာ ဖယ်ပြီး ဆာဗာပေါ်ရှိစာကို မဖျက်ပါ။");
        m.put("Keep draft", "မူကြမ်း ထားရန်");
        m.put("Discard", "ဖယ်ရန်");
        m.put("Saved request discarded locally.", "အက်ပ်ရှိ သိမ်းထားသော တောင်းဆိုချက်ကို ဖယ်ပြီးပါပြီ။");
        m.put("Image selected · uploads when you send", "ပုံရွေးပြီး · စာပို့သည့်အခါ တင်မည်");
        m.put("VPN connection test", "VPN ချိတ်ဆက်မှု စမ်းသပ်ခြင်း");
        m.put("Requires a server-enabled node and an administrator's time-limited test grant. This is separate from your demo wallet and does not charge free time or subscriptions.", "အသင့်ဖြစ်သော ဆာဗာနှင့် စီမံသူ၏ အချိန်ကန့်သတ် စမ်းသပ်ခွင့် လိုသည်။ သရုပ်ပြပိုက်ဆံအိတ်နှင့် သီးခြားဖြစ်ပြီး အခမဲ့အချိန် သို့မဟုတ် စာရင်းသွင်းခ မနုတ်ပါ။");
        m.put("Checking availability…", "အသုံးပြုနိုင်မှု စစ်နေသည်…");
        m.put("No test connection has been started.", "စမ်းသပ်ချိတ်ဆက်မှု မစရသေးပါ။");
        m.put("Connect selected test node", "ရွေးထားသော စမ်းသပ်ဆာဗာကို ချိတ်ရန်");
        m.put("Disconnect VPN test", "စမ်းသပ် VPN ဖြုတ်ရန်");
        m.put("You disconnected the VPN test.", "သင် စမ်းသပ် VPN ကို ဖြုတ်လိုက်ပါပြီ။");
        m.put("End previous server lease", "ယခင်ဆာဗာခွင့်သက်တမ်းကို အဆုံးသတ်ရန်");
        m.put("Refresh test availability", "စမ်းသပ်နိုင်မှု ပြန်စစ်ရန်");
        m.put("Notification settings", "အသိပေးချက် ဆက်တင်များ");
        m.put("Back to my account", "ကျွန်ုပ်အကောင့်သို့ ပြန်ရန်");
        m.put("Once started, a foreground service keeps the test running while you switch apps. Its notification has a Disconnect action. A failed renewal, expired lease, revoked permission, sign-out or server change stops it. No automatic reconnect or restart.", "စတင်ပြီးနောက် အခြားအက်ပ်သုံးနေစဉ်လည်း မြင်သာသောနောက်ခံဝန်ဆောင်မှုက ဆက်လက်ချိတ်ဆက်ထားမည်။ အသိပေးချက်မှ ဖြုတ်နိုင်သည်။ သက်တမ်းမတိုးနိုင်ခြင်း၊ သက်တမ်းကုန်ခြင်း၊ ခွင့်ပြုချက်ရုပ်သိမ်းခြင်း၊ အကောင့်ထွက်ခြင်း သို့မဟုတ် ဆာဗာပြောင်းခြင်းက ရပ်တန့်စေမည်။ အလိုအလျောက် ပြန်မချိတ်ပါ။");
        m.put("Interface UP is not proof of internet access. Handshake and traffic counters are observations. IPv4 is provisioned; IPv6 is routed into the test interface to prevent bypass and is not advertised as usable. Device/Doze and leak testing are still required.", "လိုင်းဖွင့်ထားခြင်းသည် အင်တာနက်သုံးနိုင်ကြောင်း သက်သေမဟုတ်ပါ။ လက်ဆွဲချိတ်ဆက်မှုနှင့် ဒေတာပမာဏသည် စောင့်ကြည့်ချက်များသာ ဖြစ်သည်။ IPv4 ကို ပြင်ဆင်ထားပြီး IPv6 ကို လိုင်းကျော်မသွားစေရန် စမ်းသပ်လိုင်းထဲ ပို့ထားသည်၊ အသုံးပြုနိုင်သည်ဟု မဆိုလိုပါ။ စက်အိပ်စက်မုဒ်နှင့် ဒေတာယိုစိမ့်မှု စမ်းသပ်ရန် လိုသေးသည်။");
        m.put("Android could not open this action. Try again from this screen.", "Android က ဤလုပ်ဆောင်ချက်ကို ဖွင့်၍မရပါ။ ဤစာမျက်နှာမှ ပြန်ကြိုးစားပါ။");
        m.put("Sign in from the account page to check VPN test access.", "VPN စမ်းသပ်ခွင့် စစ်ရန် အကောင့်စာမျက်နှာမှ ဝင်ပါ။");
        m.put("This server is in demo mode. Use the clearly labeled simulated connection on your account page; real trial connections are disabled.", "ဤဆာဗာသည် သရုပ်ပြမုဒ်ဖြစ်သည်။ အကောင့်စာမျက်နှာရှိ သရုပ်ပြချိတ်ဆက်မှုကို သုံးပါ။ အစစ်စမ်းသပ်ချိတ်ဆက်မှု ပိတ်ထားသည်။");
        m.put("Checking test nodes and your grant…", "စမ်းသပ်ဆာဗာများနှင့် သင့်ခွင့်ကို စစ်နေသည်…");
        m.put("The server returned an invalid VPN status. Contact the operator and refresh later.", "ဆာဗာ၏ VPN အခြေအနေအဖြေ မမှန်ပါ။ စီမံသူကို ဆက်သွယ်ပြီး နောက်မှ ပြန်တင်ပါ။");
        m.put("VPN nodes are not enabled on this server yet. Account, wallet demonstrations and support are still available.", "ဤဆာဗာတွင် VPN လိုင်း မဖွင့်ရသေးပါ။ အကောင့်၊ သရုပ်ပြပိုက်ဆံအိတ်နှင့် အကူအညီကို ဆက်သုံးနိုင်သည်။");
        m.put("No test node is available yet. The operator will configure nodes when server details are ready.", "စမ်းသပ်ဆာဗာ မရှိသေးပါ။ ဆာဗာအချက်အလက် အဆင်သင့်ဖြစ်သောအခါ စီမံသူက ပြင်ဆင်မည်။");
        m.put("Your account does not currently have a VPN test grant. An administrator can grant time-limited access; your demo wallet is separate.", "သင့်အကောင့်တွင် VPN စမ်းသပ်ခွင့် မရှိသေးပါ။ စီမံသူက အချိန်ကန့်သတ်ခွင့် ပေးနိုင်သည်။ သရုပ်ပြပိုက်ဆံအိတ်နှင့် သီးခြားဖြစ်သည်။");
        m.put("A previous lease is active, but this screen has no reusable private key for it. End that lease before making a new connection.", "ယခင်ခွင့်သက်တမ်း အသက်ဝင်နေသော်လည်း ဤမျက်နှာပြင်တွင် သက်ဆိုင်ရာ ကိုယ်ပိုင်သော့ မရှိပါ။ အသစ်မချိတ်မီ ယခင်ခွင့်ကို အဆုံးသတ်ပါ။");
        m.put("Your account or server changed. Return home and reopen this page.", "အကောင့် သို့မဟုတ် ဆာဗာ ပြောင်းသွားပါပြီ။ ပင်မသို့ ပြန်ပြီး ဤစာမျက်နှာကို ပြန်ဖွင့်ပါ။");
        m.put("Enable Shwe notifications so the VPN's persistent Disconnect action is visible, then tap Connect again.", "VPN ဖြုတ်ရန်ခလုတ်ကို အမြဲမြင်ရစေရန် Shwe အသိပေးချက်များကို ဖွင့်ပြီး ချိတ်ဆက်ရန်ကို ပြန်နှိပ်ပါ။");
        m.put("Connect the selected VPN test node?", "ရွေးထားသော စမ်းသပ် VPN ဆာဗာကို ချိတ်မလား။");
        m.put("The app will create a private key in memory, request a short server lease using only its public key, and route device traffic through the test node. The notification lets you disconnect while using other apps.", "အက်ပ်က ကိုယ်ပိုင်သော့ကို မှတ်ဉာဏ်ထဲ ဖန်တီးပြီး အများသုံးသော့ဖြင့်သာ ခဏတာဆာဗာခွင့်ကို တောင်းမည်။ စက်ဒေတာကို စမ်းသပ်ဆာဗာမှတစ်ဆင့် ပို့မည်။ အခြားအက်ပ်သုံးနေစဉ် အသိပေးချက်မှ ဖြုတ်နိုင်သည်။");
        m.put("Cancel", "မလုပ်တော့ပါ");
        m.put("Connect", "ချိတ်ဆက်ရန်");
        m.put("Return to your account and authorize this VPN before connecting.", "မချိတ်မီ အကောင့်သို့ ပြန်ပြီး ဤ VPN ကို ခွင့်ပြုပါ။");
        m.put("Starting the VPN test service…", "စမ်းသပ် VPN ဝန်ဆောင်မှု စတင်နေသည်…");
        m.put("Android did not allow the VPN foreground service to start. No automatic retry will occur.", "Android က VPN ဝန်ဆောင်မှု စတင်ခွင့်မပြုပါ။ အလိုအလျောက် ပြန်မကြိုးစားပါ။");
        m.put("Android VPN permission granted. Tap Connect again to start.", "Android VPN ခွင့်ပြုပြီးပါပြီ။ စတင်ရန် ချိတ်ဆက်ရန်ကို ထပ်နှိပ်ပါ။");
        m.put("VPN permission was not granted. No connection was started.", "VPN ခွင့်မပြုခဲ့ပါ။ ချိတ်ဆက်မှု မစခဲ့ပါ။");
        m.put("Notification access granted. Tap Connect again to continue.", "အသိပေးချက်ခွင့် ပြုပြီးပါပြီ။ ဆက်လုပ်ရန် ချိတ်ဆက်ရန်ကို ပြန်နှိပ်ပါ။");
        m.put("Notification access is needed for the visible Disconnect control. No connection was started.", "မြင်သာသော ဖြုတ်ရန်ခလုတ်အတွက် အသိပေးချက်ခွင့် လိုသည်။ ချိတ်ဆက်မှု မစခဲ့ပါ။");
        m.put("No VPN test is running.", "စမ်းသပ် VPN မလုပ်ဆောင်နေပါ။");
        m.put("Android VPN permission was revoked or the interface stopped.", "Android VPN ခွင့် ရုပ်သိမ်းခံရသည် သို့မဟုတ် လိုင်း ရပ်သွားသည်။");
        m.put("VPN service closed.", "VPN ဝန်ဆောင်မှု ပိတ်သွားပါပြီ။");
        m.put("VPN test lease expired. The local interface is stopping.", "စမ်းသပ် VPN ခွင့်သက်တမ်း ကုန်သွားပါပြီ။ စက်ဘက်လိုင်းကို ရပ်တန့်နေသည်။");
        // The 30-second lease length is literal text in this key and, in native digits, in its
        // value. Nothing here reads it from a setting, so a different length needs a new key and
        // value.
        m.put("Requesting a 30-second test lease. No interface is connected yet.", "စက္ကန့် ၃၀ စမ်းသပ်ခွင့် တောင်းနေသည်။ လိုင်းမချိတ်ရသေးပါ။");
        m.put("The lease arrived too late to start safely.", "ခွင့်သက်တမ်းအဖြေ နောက်ကျလွန်း၍ လုံခြုံစွာ မစနိုင်ပါ။");
        m.put("Starting the test interface. The node may take up to five seconds to apply the lease; handshake is not yet confirmed.", "စမ်းသပ်လိုင်း စတင်နေသည်။ ဆာဗာက ခွင့်ကို အသုံးချရန် ငါးစက္ကန့်အထိ ကြာနိုင်သည်။ လက်ဆွဲချိတ်ဆက်မှု မအတည်ပြုရသေးပါ။");
        // Proper names inside keys stay in Latin letters in their values, as here and in the
        // disconnect-settings entries below.
        m.put("The WireGuard native library could not load. The test was stopped.", "WireGuard မူရင်းလိုက်ဘရီကို တင်၍မရပါ။ စမ်းသပ်မှု ရပ်ထားသည်။");
        m.put("Interface UP · waiting for a peer handshake. Internet reachability is not verified.", "လိုင်းဖွင့်ထားသည် · ဆာဗာနှင့် လက်ဆွဲချိတ်ဆက်မှု စောင့်နေသည်။ အင်တာနက်ရရှိမှု မအတည်ပြုရသေးပါ။");
        m.put("The VPN interface could not start. Check Android permission and node connectivity, then retry.", "VPN လိုင်း စ၍မရပါ။ Android ခွင့်နှင့် ဆာဗာချိတ်ဆက်မှုကို စစ်ပြီး ပြန်ကြိုးစားပါ။");
        m.put("No peer handshake observed", "ဆာဗာနှင့် လက်ဆွဲချိတ်ဆက်မှု မတွေ့ရသေးပါ");
        m.put("Peer handshake clock is ahead of this device", "ဆာဗာလက်ဆွဲချိတ်ဆက်ချိန်သည် ဤစက်အချိန်ထက် ရှေ့ရောက်နေသည်");
        m.put("The interface stopped or Android VPN permission was revoked.", "လိုင်းရပ်သွားသည် သို့မဟုတ် Android VPN ခွင့် ရုပ်သိမ်းခံရသည်။");
        m.put("Cannot verify the local VPN state. Disconnect requested.", "စက်ဘက် VPN အခြေအနေကို အတည်မပြုနိုင်ပါ။ ဖြုတ်ရန် တောင်းဆိုထားသည်။");
        m.put("Local disconnect could not be confirmed. Open Android VPN settings and disconnect Shwe Net VPN before retrying.", "စက်ဘက်ချိတ်ဆက်မှု ဖြုတ်ပြီးကြောင်း အတည်မပြုနိုင်ပါ။ ပြန်မကြိုးစားမီ Android VPN ဆက်တင်တွင် Shwe Net VPN ကို ဖြုတ်ပါ။");
        m.put("Local VPN cleanup confirmed. Refresh test availability before reconnecting.", "စက်ဘက် VPN ရှင်းလင်းပြီးကြောင်း အတည်ပြုပြီးပါပြီ။ ပြန်မချိတ်မီ စမ်းသပ်နိုင်မှု ပြန်စစ်ပါ။");
        m.put("Local cleanup is still unconfirmed. Disconnect Shwe Net VPN in Android VPN settings, then retry cleanup here.", "စက်ဘက်ရှင်းလင်းမှု မအတည်ပြုရသေးပါ။ Android VPN ဆက်တင်တွင် Shwe Net VPN ကို ဖြုတ်ပြီး ဤနေရာတွင် ရှင်းလင်းမှု ပြန်ကြိုးစားပါ။");
        m.put("VPN test connection", "စမ်းသပ် VPN ချိတ်ဆက်မှု");
        m.put("A previous VPN cleanup is unconfirmed. Tap Disconnect to retry local cleanup before reconnecting.", "ယခင် VPN ရှင်းလင်းမှု မအတည်ပြုရသေးပါ။ ပြန်မချိတ်မီ ဖြုတ်ရန်ကို နှိပ်ပြီး စက်ဘက်ရှင်းလင်းမှု ပြန်ကြိုးစားပါ။");
        m.put("Sign in and explicitly authorize this VPN test from the app before connecting.", "မချိတ်မီ အကောင့်ဝင်ပြီး အက်ပ်မှ ဤ VPN စမ်းသပ်မှုကို ခွင့်ပြုပါ။");
        m.put("Starting your VPN test…", "သင့် VPN စမ်းသပ်မှု စတင်နေသည်…");
        m.put("Interface UP · server trial", "လိုင်းဖွင့်ထားသည် · ဆာဗာစမ်းသပ်မှု");
        m.put("Starting or stopping VPN test…", "VPN စမ်းသပ်မှု စတင်နေသည် သို့မဟုတ် ရပ်တန့်နေသည်…");
        m.put("Android could not start the VPN foreground service. Check VPN authorization and notification access; no new tunnel was started.", "Android က VPN ဝန်ဆောင်မှုကို စ၍မရပါ။ VPN နှင့် အသိပေးချက်ခွင့်ကို စစ်ပါ။ လိုင်းအသစ် မစခဲ့ပါ။");
        m.put("Time-limited test; tap Disconnect to stop. Not commercial metering.", "အချိန်ကန့်သတ် စမ်းသပ်မှုဖြစ်သည်။ ရပ်ရန် ဖြုတ်ရန်ကို နှိပ်ပါ။ စီးပွားဖြစ် ငွေတွက်ချက်မှု မဟုတ်ပါ။");
        m.put("Disconnect", "ဖြုတ်ရန်");
        m.put("The VPN service stopped. Local cleanup was requested; the short server lease will expire. Reconnect explicitly after checking Android VPN settings.", "VPN ဝန်ဆောင်မှု ရပ်သွားပါပြီ။ စက်ဘက်ရှင်းလင်းမှု တောင်းဆိုထားပြီး ခဏတာဆာဗာခွင့် ကုန်ဆုံးမည်။ Android VPN ဆက်တင်ကို စစ်ပြီးမှ ပြန်ချိတ်ပါ။");
        m.put("Your account needs an administrator's time-limited VPN test grant.", "သင့်အကောင့်အတွက် စီမံသူ၏ အချိန်ကန့်သတ် VPN စမ်းသပ်ခွင့် လိုသည်။");
        m.put("Your VPN test lease expired. Refresh and start a new test.", "သင့် VPN စမ်းသပ်ခွင့်သက်တမ်း ကုန်သွားပါပြီ။ ပြန်တင်ပြီး အသစ်စမ်းပါ။");
        m.put("An earlier test lease is still active. End it before starting another.", "ယခင်စမ်းသပ်ခွင့် အသက်ဝင်နေဆဲဖြစ်သည်။ အသစ်မစမီ ၎င်းကို အဆုံးသတ်ပါ။");
        m.put("VPN testing is not enabled on this server yet.", "ဤဆာဗာတွင် VPN စမ်းသပ်မှု မဖွင့်ရသေးပါ။");
        m.put("Your login expired. Return home and sign in again.", "အကောင့်ဝင်ထားမှု သက်တမ်းကုန်သွားပါပြီ။ ပင်မသို့ပြန်ပြီး ပြန်ဝင်ပါ။");
        m.put("This account does not have permission for VPN testing.", "ဤအကောင့်တွင် VPN စမ်းသပ်ခွင့် မရှိပါ။");
        m.put("This server does not provide the VPN test API yet.", "ဤဆာဗာတွင် VPN စမ်းသပ် API မရှိသေးပါ။");
        m.put("The test lease changed. Refresh its status before retrying.", "စမ်းသပ်ခွင့်သက်တမ်း ပြောင်းသွားပါပြီ။ ပြန်မကြိုးစားမီ အခြေအနေ ပြန်တင်ပါ။");
        m.put("Too many requests. Wait briefly, then refresh.", "တောင်းဆိုချက် များလွန်းပါသည်။ ခဏစောင့်ပြီး ပြန်တင်ပါ။");
        m.put("The server could not renew or start the test. The local tunnel is stopping.", "ဆာဗာက စမ်းသပ်မှုကို စ၍မရပါ သို့မဟုတ် သက်တမ်းမတိုးနိုင်ပါ။ စက်ဘက်လိုင်းကို ရပ်တန့်နေသည်။");
        m.put("The server could not be reached or its response was invalid. Check the connection and server address, then retry.", "ဆာဗာကို ဆက်သွယ်၍မရပါ သို့မဟုတ် အဖြေမမှန်ပါ။ ကွန်ရက်နှင့် ဆာဗာလိပ်စာကို စစ်ပြီး ပြန်ကြိုးစားပါ။");
        m.put("Signed out or server changed.", "အကောင့်ထွက်သွားသည် သို့မဟုတ် ဆာဗာပြောင်းသွားသည်။");
        m.put("Android revoked VPN authorization.", "Android က VPN ခွင့်ပြုချက်ကို ရုပ်သိမ်းလိုက်သည်။");
        // Example origin and host text is reproduced verbatim in the value, as in the next entry;
        // only the surrounding words are translated.
        m.put("Enter an origin only, e.g. https://your-host.example", "ဆာဗာမူရင်းလိပ်စာကိုသာ ထည့်ပါ၊ ဥပမာ https://your-host.example");
        m.put("HTTPS required. Debug HTTP is allowed only on 127.0.0.1 or localhost.", "HTTPS လိုအပ်သည်။ Debug HTTP ကို 127.0.0.1 သို့မဟုတ် localhost တွင်သာ ခွင့်ပြုသည်။");
        m.put("Invalid server address", "ဆာဗာလိပ်စာ မမှန်ပါ");
        m.put("Attachment cannot change during retry", "ပြန်ပို့နေစဉ် ပူးတွဲပုံကို ပြောင်း၍မရပါ");
        // From here on, keys carry java.util.Formatter positional specifiers. %1$s and %2$s name
        // arguments by index, so a translated value may place them in any order and String.format
        // with the same argument list still fills the right slots. A value must not reference an
        // index beyond those its key uses. For example, a value that used %3$s here would throw
        // MissingFormatArgumentException when formatted with two arguments.
        m.put("Preview viewed: %1$s / %2$s seconds", "စမ်းကြည့်ပြီးချိန် - %1$s / %2$s စက္ကန့်");
        m.put("Checking %1$s…", "%1$s ကို စစ်နေသည်…");
        // Worked case: formatting the key with arguments 3 and 20 gives "3 min 20 sec". The value
        // fills the same two indexed slots with its own unit words, so 3 still lands in the
        // minutes slot and 20 in the seconds slot.
        m.put("%1$s min %2$s sec", "%1$s မိနစ် %2$s စက္ကန့်");
        m.put("Test VIP until %1$s", "စမ်းသပ် VIP သက်တမ်း - %1$s အထိ");
        m.put("New-user test reward is pending: %1$s minutes. Make wallet space and refresh to retry.", "အကောင့်သစ် စမ်းသပ်ဆု %1$s မိနစ် မရယူရသေးပါ။ ပိုက်ဆံအိတ်တွင် နေရာလွတ်အောင် လုပ်ပြီး ပြန်တင်ပါ။");
        m.put("Hello, %1$s.", "မင်္ဂလာပါ၊ %1$s။");
        // The value puts a word before %1$s while %2$s stays last. This works only because the
        // specifiers are positional; plain %s would bind arguments in the order they appear in the
        // text.
        m.put("%1$s test minutes · %2$s", "စမ်းသပ်ချိန် %1$s မိနစ် · %2$s");
        m.put("Claim pending reward · %1$s", "မရယူရသေးသောဆု ရယူရန် · %1$s");
        m.put("Resume · %1$s · %2$s sec saved", "ဆက်ကြည့်ရန် · %1$s · %2$s စက္ကန့် သိမ်းထားသည်");
        m.put("%1$s · %2$s sec", "%1$s · %2$s စက္ကန့်");
        m.put("Status: %1$s", "အခြေအနေ - %1$s");
        m.put("Local lease safety deadline: %1$s seconds", "စက်ဘက် ခွင့်သက်တမ်း လုံခြုံရေးကန့်သတ်ချိန် - %1$s စက္ကန့်");
        m.put("Test grant available until %1$s. No commercial balance will be charged.", "စမ်းသပ်ခွင့် %1$s အထိ ရှိသည်။ စီးပွားဖြစ်လက်ကျန်မှ မနုတ်ပါ။");
        m.put("Renewal failed. %1$s", "သက်တမ်းတိုး၍မရပါ။ %1$s");
        m.put("Latest peer handshake %1$s seconds ago", "နောက်ဆုံး ဆာဗာလက်ဆွဲချိတ်ဆက်မှု လွန်ခဲ့သော %1$s စက္ကန့်");
        // The embedded newline escapes are part of the key. The value has the same three-line
        // shape, with %1$s on the first line and %2$s and %3$s on the second, so the formatted
        // text has three lines in either language.
        m.put("Interface UP · %1$s\nReceived %2$s bytes / sent %3$s bytes\nDevice observations only; no commercial charging or reachability guarantee.", "လိုင်းဖွင့်ထားသည် · %1$s\nလက်ခံ %2$s ဘိုက် / ပို့ %3$s ဘိုက်\nစက်ဘက် စောင့်ကြည့်ချက်များသာဖြစ်သည်။ စီးပွားဖြစ် ကောက်ခံမှု သို့မဟုတ် အင်တာနက်ရရှိမှု အာမခံ မရှိပါ။");
        // This key and the next begin with %1$s, so the first argument comes before the appended
        // sentence. Both values keep %1$s at the start, so the inserted text stays in front in
        // both languages.
        m.put("%1$s Local disconnect requested.", "%1$s စက်ဘက်ချိတ်ဆက်မှု ဖြုတ်ရန် တောင်းဆိုထားသည်။");
        m.put("%1$s Local interface is down. Server revocation is best effort; any unrevoked lease expires automatically.", "%1$s စက်ဘက်လိုင်း ပိတ်ပြီးပါပြီ။ ဆာဗာခွင့်ပယ်ဖျက်ရန် ကြိုးစားထားပြီး မပယ်ဖျက်နိုင်သောခွင့်သည် အလိုအလျောက် သက်တမ်းကုန်မည်။");
        m.put("Language", "ဘာသာစကား");
        m.put("Language could not be saved. Please try again.", "ဘာသာစကားကို သိမ်း၍မရပါ။ ပြန်ကြိုးစားပါ။");
        // Single-word labels follow. Keys are case-sensitive and whole-string, so "Close" near the
        // top and "Closed" here are unrelated entries, and a lowercase "open" would match nothing.
        m.put("Unknown status", "မသိရသေးသော အခြေအနေ");
        m.put("Ready", "အသင့်ဖြစ်သည်");
        m.put("Pending", "စောင့်ဆိုင်းနေသည်");
        m.put("Claimed", "ရယူပြီး");
        m.put("Paid", "ပေးချေပြီး");
        m.put("Cancelled", "ပယ်ဖျက်ပြီး");
        m.put("Open", "ဖွင့်ထားသည်");
        m.put("Closed", "ပိတ်ထားသည်");
        m.put("Resolved", "ဖြေရှင်းပြီး");
        m.put("Active", "အသက်ဝင်သည်");
        m.put("Expired", "သက်တမ်းကုန်သည်");
        m.put("User", "အသုံးပြုသူ");
        m.put("Administrator", "စီမံသူ");
        m.put("Finance", "ငွေစာရင်း");
        m.put("Support", "အကူအညီဝန်ထမ်း");
        // Each of these messages ends with its period inside the key, so the same sentence without
        // the final punctuation finds no entry.
        m.put("Invalid username or password.", "အသုံးပြုသူအမည် သို့မဟုတ် စကားဝှက် မမှန်ပါ။");
        m.put("That username is unavailable. Choose another.", "ထိုအသုံးပြုသူအမည်ကို မရနိုင်ပါ။ အခြားအမည် ရွေးပါ။");
        // The range in this key uses an en dash, not a hyphen, so a hyphenated variant would miss.
        // The value writes 3 and 64 in native digits, so a changed username rule needs both halves
        // edited.
        m.put("Username must be 3–64 letters, digits, dots, underscores or hyphens.", "အသုံးပြုသူအမည်သည် အင်္ဂလိပ်အက္ခရာ၊ ဂဏန်း၊ အစက်၊ အောက်မျဉ်း သို့မဟုတ် တုံးတို ၃ မှ ၆၄ လုံး ဖြစ်ရမည်။");
        m.put("Password must be 12–128 characters.", "စကားဝှက်သည် စာလုံး ၁၂ မှ ၁၂၈ လုံး ဖြစ်ရမည်။");
        m.put("This action is not permitted. Refresh or sign in again.", "ဤလုပ်ဆောင်ချက်ကို ခွင့်မပြုပါ။ ပြန်တင်ပါ သို့မဟုတ် အကောင့်ပြန်ဝင်ပါ။");
        m.put("The request could not be completed. Check your input and retry.", "တောင်းဆိုချက်ကို ပြီးမြောက်၍မရပါ။ ဖြည့်ထားသည်ကို စစ်ပြီး ပြန်ကြိုးစားပါ။");
        m.put("This feature is not available on the server yet.", "ဤလုပ်ဆောင်ချက်ကို ဆာဗာတွင် မရနိုင်သေးပါ။");
        m.put("The request conflicts with current data. Refresh and retry.", "တောင်းဆိုချက်သည် လက်ရှိဒေတာနှင့် မကိုက်ညီပါ။ ပြန်တင်ပြီး ထပ်ကြိုးစားပါ။");
        m.put("The image is too large. Choose a PNG or JPEG no larger than 2 MiB.", "ပုံကြီးလွန်းပါသည်။ 2 MiB ထက်မကြီးသော PNG သို့မဟုတ် JPEG ပုံကို ရွေးပါ။");
        // New entries must be put on m before the assignment below. After it the block ends and m
        // is not reachable from anywhere else.
        m.put("Response or image exceeds size limit", "အဖြေ သို့မဟုတ် ပုံသည် အရွယ်အစားကန့်သတ်ချက်ထက် ကျော်နေသည်");
        // The unmodifiable view is the only reference to the filled map that leaves this block, so
        // no code outside it holds the modifiable map. Calling put, remove or clear on MY throws
        // UnsupportedOperationException, while get, containsKey and iteration behave as on the
        // underlying LinkedHashMap, insertion order included.
        MY = Collections.unmodifiableMap(m);
    }

    /**
     * Private and empty, so the class cannot be instantiated from elsewhere; the table is reached
     * only through its static field.
     */
    private LanguageCatalog() {}
}
