/*
 * Builds, caches and returns the package-name sets that callers test process and package names
 * against. Two static sets are filled lazily. The first call to each getter adds a fixed list of
 * names and then applies add and remove entries from the remote config; later calls return the
 * same filled set without rebuilding it. The no-show set also takes in the two helper sets, which
 * getCleanerAppPackages and getSystemPackages build fresh on each call. A separate helper looks up
 * the package of the current default input method from the secure settings.
 */
package net.lorrivel;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.HashSet;
import java.util.Set;

public class IgnoreListManager {

    /**
     * Cached result of getProcessIgnoreList; an empty set means it has not been built yet. This is
     * the same object handed to callers, so any change a caller makes to it persists for every
     * later call.
     */
    private static HashSet<String> processIgnoreSet = new HashSet<>();
    /**
     * Cached result of getNoShowPackages. It follows the same rule that empty means unbuilt, and
     * it is shared with callers in the same way.
     */
    private static HashSet<String> noShowPackageSet = new HashSet<>();

    /**
     * Returns the cached set if it has any entry. Otherwise it fills the set once, first with the
     * built-in names and then with the edits from the primary remote string list. The remote list
     * is read only while building, so a later config change has no effect until the set is emptied
     * or the process restarts. If the remote edits removed every name, the set would be empty
     * again and the next call would rebuild it from scratch.
     */
    public static Set<String> getProcessIgnoreList() {
        // The size test stands in for an "initialized" flag.
        if (processIgnoreSet.size() > 0) {
            return processIgnoreSet;
        } else {
            // Each built-in entry is a plain package name. Adding a name that is already present
            // leaves the set unchanged, so a repeated entry in this list has no effect.
            processIgnoreSet.add("com.kingroot.kinguser");
            processIgnoreSet.add("com.lbe.security.miui");
            processIgnoreSet.add("com.miui.networkassistant");
            processIgnoreSet.add("com.svox.pico");
            processIgnoreSet.add("com.miui.bugreport");
            processIgnoreSet.add("com.android.providers.media");
            processIgnoreSet.add("com.android.fileexplorer");
            processIgnoreSet.add("com.android.calendar");
            processIgnoreSet.add("com.android.providers.calendar");
            processIgnoreSet.add("com.android.quicksearchbox");
            processIgnoreSet.add("com.xiaomi.gamecenter");
            processIgnoreSet.add("com.android.musicfx");
            processIgnoreSet.add("com.android.vending");
            processIgnoreSet.add("com.android.defcontainer");
            processIgnoreSet.add("com.google.android.partnersetup");
            processIgnoreSet.add("com.android.cellbroadcastreceiver");
            processIgnoreSet.add("com.miui.video");
            processIgnoreSet.add("com.android.updater");
            processIgnoreSet.add("com.miui.gallery");
            processIgnoreSet.add("com.xiaomi.market");
            processIgnoreSet.add("com.miui.cloudservice");
            processIgnoreSet.add("com.android.settings");
            processIgnoreSet.add("com.android.browser");
            processIgnoreSet.add("com.miui.player");
            processIgnoreSet.add("com.miui.guardprovider");
            processIgnoreSet.add("org.cyanogenmod.theme.chooser");
            processIgnoreSet.add("org.cyanogenmod.themes.provider");
            processIgnoreSet.add("org.cyanogenmod.voiceplus");
            processIgnoreSet.add("com.android.camera2");
            processIgnoreSet.add("com.cyanogenmod.lockclock");
            processIgnoreSet.add("com.android.gallery3d");
            processIgnoreSet.add("ch.smalltech.battery.free");
            processIgnoreSet.add("com.android.keychain");
            processIgnoreSet.add("com.android.chrome");
            processIgnoreSet.add("com.qualcomm.qcrilmsgtunnel");
            processIgnoreSet.add("com.sina.VDisk");
            processIgnoreSet.add("com.google.android.apps.genie.geniewidget");
            processIgnoreSet.add("com.miui.providers.datahub");
            processIgnoreSet.add("com.lewa.virusdefense");
            processIgnoreSet.add("com.lewa.permmanager");
            processIgnoreSet.add("com.lewa.PIM");
            processIgnoreSet.add("com.lewa.player");
            processIgnoreSet.add("com.lewa.spm");
            processIgnoreSet.add("com.lewa.updater");
            processIgnoreSet.add("com.lewa.gellary3d");
            processIgnoreSet.add("com.lewa.netmgr");
            processIgnoreSet.add("com.lewa.antitheft");
            processIgnoreSet.add("com.android.providers.drm");
            processIgnoreSet.add("com.google.android.gsf.login");
            processIgnoreSet.add("com.google.android.apps.uploader");
            processIgnoreSet.add("com.lewa.systemclean");
            processIgnoreSet.add("com.lewa.thememanager");
            processIgnoreSet.add("com.google.android.inputmethod.latin.dictionarypack");
            processIgnoreSet.add("com.mediatek.atci.service");
            processIgnoreSet.add("com.mediatek.batterywarning");
            processIgnoreSet.add("com.huawei.systemmanager");
            processIgnoreSet.add("com.baidu.BaiduMap");
            processIgnoreSet.add("com.android.mediacenter");
            processIgnoreSet.add("com.huawei.appmarket");
            processIgnoreSet.add("com.baidu.map.location");
            processIgnoreSet.add("com.huawei.lcagent");
            processIgnoreSet.add("com.huawei.android.multiscreen");
            processIgnoreSet.add("org.simalliance.openmobileapi.service");
            processIgnoreSet.add("com.huawei.bd");
            processIgnoreSet.add("com.huawei.android.mewidget");
            processIgnoreSet.add("com.akazam.android.wlandialer");
            processIgnoreSet.add("com.huawei.motionservice");
            processIgnoreSet.add("com.huawei.numberlocation");
            processIgnoreSet.add("com.gsma.services.nfc");
            processIgnoreSet.add("com.huawei.DiagReboot");
            processIgnoreSet.add("com.huawei.android.thememanager");

            // Every name from here on, including those in the commented blocks, goes into the same
            // set in the same way. A HashSet keeps no order, so the blocks only group the list for
            // reading.
            processIgnoreSet.add("com.instagram.android");
            processIgnoreSet.add("com.trafficctr.miui");
            processIgnoreSet.add("com.xiaomi.gamecenter.pad");
            processIgnoreSet.add("com.xiaomi.dm");
            processIgnoreSet.add("com.miui.securitycenter");
            processIgnoreSet.add("eu.chainfire.supersu");
            processIgnoreSet.add("com.android.thememanager");
            processIgnoreSet.add("com.nvidia.NvWFDSvc");
            processIgnoreSet.add("com.nvwfd.server.internal.protocols");
            processIgnoreSet.add("de.robv.android.xposed.installer");

            // samsung
            processIgnoreSet.add("com.sec.android.app.sbrowser");
            processIgnoreSet.add("com.sec.android.gallery3d");
            processIgnoreSet.add("tv.peel.samsung.app");
            processIgnoreSet.add("com.samsung.android.MtpApplication");
            processIgnoreSet.add("com.sec.factory");
            processIgnoreSet.add("com.sec.pcw");
            processIgnoreSet.add("com.samsung.android.app.pinboard");
            processIgnoreSet.add("com.samsung.android.snote");
            processIgnoreSet.add("com.sec.android.daemonapp");
            processIgnoreSet.add("com.sec.android.app.shealth");
            processIgnoreSet.add("com.sec.android.service.health.sensor");
            processIgnoreSet.add("com.sec.android.fotaclient");
            processIgnoreSet.add("com.policydm");
            processIgnoreSet.add("com.sec.android.app.videoplayer");
            processIgnoreSet.add("com.visionobjects.resourcemanager");
            processIgnoreSet.add("com.sec.android.app.controlpanel");
            processIgnoreSet.add("com.sec.android.app.music");
            processIgnoreSet.add("com.android.exchange");
            processIgnoreSet.add("com.samsung.android.scloud.backup");
            processIgnoreSet.add("com.sec.android.app.myfiles");
            processIgnoreSet.add("com.sec.android.app.parser");
            processIgnoreSet.add("com.samsung.helphub");
            processIgnoreSet.add("com.samsung.indexservice");
            processIgnoreSet.add("com.samsung.android.app.filterinstaller");
            processIgnoreSet.add("com.sec.spp.push");
            processIgnoreSet.add("com.sec.android.cloudagent");
            processIgnoreSet.add("com.samsung.android.app.gestureservice");
            processIgnoreSet.add("com.sec.android.app.popupuireceiver");
            processIgnoreSet.add("com.android.browser.provider");
            processIgnoreSet.add("com.sec.android.app.SPenKeeper");
            processIgnoreSet.add("com.sec.kidsplat.installer");
            processIgnoreSet.add("com.sec.android.Kies");
            processIgnoreSet.add("sstream.app");
            processIgnoreSet.add("com.google.android.apps.maps");
            processIgnoreSet.add("com.birdstep.android.cm");
            processIgnoreSet.add("com.google.android.googlequicksearchbox");

            //lg
            processIgnoreSet.add("com.lge.smartshare");
            processIgnoreSet.add("com.lge.appbox.client");
            processIgnoreSet.add("com.lge.email");
            processIgnoreSet.add("com.leg.music");
            processIgnoreSet.add("com.lgespellcheckerjb.inputmethod.latin");
            processIgnoreSet.add("com.lge.sizechangable.musicwidget.widget");
            processIgnoreSet.add("com.lge.dmf.admin");
            processIgnoreSet.add("com.locationlabs.v3client");
            processIgnoreSet.add("com.google.android.apps.sem");
            processIgnoreSet.add("com.lge.lockscreensettings");
            processIgnoreSet.add("com.android.email");

            //miui
            processIgnoreSet.add("com.lbe.security.miui");
            processIgnoreSet.add("com.miui.cloudappbackup");

            processIgnoreSet.add("com.android.packageinstaller");

            //cleaner
            processIgnoreSet.add("com.cleanmaster.sdk");

            //xiaomi
            processIgnoreSet.add("com.xiaomi.account");

            processIgnoreSet.add("com.android.documentsui");
            processIgnoreSet.add("com.android.externalstorage");
            processIgnoreSet.add("com.osp.app.signin");
            processIgnoreSet.add("com.android.ota");
            processIgnoreSet.add("com.autonavi.xmgd.navigator.keyboard");
            processIgnoreSet.add("com.fmm.dm");
            processIgnoreSet.add("com.fmm.ds");

            // samsung system app
            processIgnoreSet.add("com.sec.android.app.voicerecorder");
            processIgnoreSet.add("com.sec.android.daemonapp.ap.sinanews");
            processIgnoreSet.add("com.android.simcardmanagement");
            processIgnoreSet.add("com.baidu.searchbox_samsung");
            processIgnoreSet.add("com.sec.android.app.FileShareServer");
            processIgnoreSet.add("com.diotek.mini_penmemo");
            processIgnoreSet.add("com.sec.android.provider.badge");
            processIgnoreSet.add("com.sec.android.sCloudBackupApp");
            processIgnoreSet.add("com.sec.android.favoriteappwidget");
            processIgnoreSet.add("com.sec.android.sCloudSync");
            processIgnoreSet.add("com.sec.android.app.camera");
            processIgnoreSet.add("com.sec.android.sCloudRelayData");
            processIgnoreSet.add("com.samsung.map");
            processIgnoreSet.add("com.samsung.shareshot");
            processIgnoreSet.add("com.sec.pcw.device");
            processIgnoreSet.add("com.sec.android.app.GlanceView");
            processIgnoreSet.add("com.sec.android.service.cm");
            processIgnoreSet.add("com.samsung.scrc.idi.server");

            // google app
            processIgnoreSet.add("com.google.android.music");
            processIgnoreSet.add("com.google.android.apps.docs");
            processIgnoreSet.add("com.google.android.keep");

            //taobao
            processIgnoreSet.add("com.taobao.trip");

            // yulong
            processIgnoreSet.add("com.yulong.android.savepowermanager");
            processIgnoreSet.add("com.yulong.android.seccenter");
            processIgnoreSet.add("com.android.settings.wifi");
            processIgnoreSet.add("com.yulong.android.blacklist");
            processIgnoreSet.add("com.yulong.ttwindow");
            processIgnoreSet.add("com.yulong.android.coolshow");
            processIgnoreSet.add("com.yulong.android.coolyou");
            processIgnoreSet.add("com.icoolme.android.upgrade");
            processIgnoreSet.add("com.yulong.android.softmanager");
            processIgnoreSet.add("com.yulong.android.calendar.widget");
            processIgnoreSet.add("com.android.coolwind");
            processIgnoreSet.add("com.yulong.android.network.widget");
            processIgnoreSet.add("com.yulong.android.bugreport.client");
            processIgnoreSet.add("com.yulong.android.showwidget");
            processIgnoreSet.add("com.yulong.android.xtimewidget");
            processIgnoreSet.add("com.android.usbui");

            //sonyericsson
            processIgnoreSet.add("com.sonyericsson.music");
            processIgnoreSet.add("com.sonymobile.dlna");
            processIgnoreSet.add("com.sonyericsson.android.camera");
            processIgnoreSet.add("com.sonymobile.playanywhere");
            processIgnoreSet.add("com.sonymobile.photoanalyzer");
            processIgnoreSet.add("com.sonyericsson.usbux");
            processIgnoreSet.add("com.sonymobile.phoneusage");
            processIgnoreSet.add("com.qualcomm.svi");

            processIgnoreSet.add("com.google.android.tts");
            processIgnoreSet.add("com.miui.notes");
            processIgnoreSet.add("com.google.android.location");
            processIgnoreSet.add("com.google.android.youtube");
            processIgnoreSet.add("com.google.android.gm");
            processIgnoreSet.add("com.sec.android.provider.snote");

            //baidu
            processIgnoreSet.add("com.baidu.browser.apps");

            processIgnoreSet.add("com.android.pagebuddynotisvc");
            processIgnoreSet.add("com.htc.sense.hsp");
            processIgnoreSet.add("com.tencent.qqlive");
            processIgnoreSet.add("com.htc.album");
            processIgnoreSet.add("com.htc.cs.dm");
            processIgnoreSet.add("com.htc.china.location.service");
            processIgnoreSet.add("com.htc.backup");
            processIgnoreSet.add("com.htc.sense.weiboplugin");
            processIgnoreSet.add("com.htcmarket");
            processIgnoreSet.add("com.htc.providers.settings");
            processIgnoreSet.add("com.htc.htccnfilemanager");
            processIgnoreSet.add("com.htc.musicenhancer");
            processIgnoreSet.add("com.htc.lockscreen");
            processIgnoreSet.add("com.sina.weibo");
            processIgnoreSet.add("com.huawei.floatMms");
            processIgnoreSet.add("com.cootek.smartdialer_oem_module");
            processIgnoreSet.add("com.huawei.android.pushagent");
            processIgnoreSet.add("com.vlife.huawei.wallpaper");
            processIgnoreSet.add("com.iflytek.speechcloud");
            processIgnoreSet.add("com.huawei.camera");
            processIgnoreSet.add("com.nvidia.NvCPLSvc");


            // Remote config entries: "+pkg" adds, "-pkg" removes
            CleanerConfig.StringLists lists = AppConfigManager.getConfig().getStringLists();
            // The config may supply no lists. A null lists object, or a null or empty primary
            // array, leaves the built-in set unchanged.
            if (lists != null) {
                // The primary list feeds only this set; the secondary list feeds the no-show set.
                String[] packages = lists.getPrimary();
                if (packages != null && packages.length > 0) {
                    // Entries are applied in array order. For ["+a", "-a"], a ends up absent; for
                    // ["-a", "+a"], a stays present. A built-in name can be removed this way.
                    for (String p : packages) {
                        Logger.debug("IgnoreList system process" + p);
                        // Only the first character is the operator, and substring(1) strips it:
                        // "+x.y" adds x.y and "-x.y" removes x.y. Null entries, and entries
                        // starting with any other character, are logged (a null as the text
                        // "null") and skipped.
                        if (p != null && p.startsWith("+")) {
                            processIgnoreSet.add(p.substring(1));
                        } else if (p != null && p.startsWith("-")) {
                            // Removing a name that is not in the set does nothing, so a "-" entry
                            // for an unknown package has no effect.
                            processIgnoreSet.remove(p.substring(1));
                        }
                    }
                }
            }
        }
        // This line is also reached right after a build, so the first call returns the newly
        // filled set.
        return processIgnoreSet;
    }


    /**
     * Uses the same lazy build as getProcessIgnoreList, with two differences: the fixed names are
     * followed by the contents of getCleanerAppPackages and getSystemPackages, and the remote
     * edits come from the secondary list. The helper sets are merged before the remote edits, so a
     * "-" entry can remove one of their names too; for example, "-android" removes android.
     */
    public static Set<String> getNoShowPackages() {
        if (noShowPackageSet.size() > 0) {
            return noShowPackageSet;
        } else {
            // Some names here also appear in the process ignore set. The two sets are independent,
            // so membership in one says nothing about the other.
            noShowPackageSet.add("com.android.MtpApplication");
            noShowPackageSet.add("com.android.bluetooth");
            noShowPackageSet.add("com.android.contacts");
            noShowPackageSet.add("com.android.dolbymobileaudioeffect");
            noShowPackageSet.add("com.android.inputmethod.latin");
            noShowPackageSet.add("com.android.keyguard");
            noShowPackageSet.add("com.android.launcher");
            noShowPackageSet.add("com.android.mms");
            noShowPackageSet.add("com.android.nfc");
            noShowPackageSet.add("com.android.deskclock");
            noShowPackageSet.add("com.google.android.deskclock");
            noShowPackageSet.add("com.android.providers.applications");
            noShowPackageSet.add("com.android.providers.security");
            noShowPackageSet.add("com.android.providers.telephony");
            noShowPackageSet.add("com.android.server.device.enterprise");
            noShowPackageSet.add("com.android.server.vpn.enterprise");
            noShowPackageSet.add("com.android.smspush");
            noShowPackageSet.add("com.android.sr");
            noShowPackageSet.add("com.android.stk");
            noShowPackageSet.add("com.android.systemui");
            noShowPackageSet.add("com.baidu.input");
            noShowPackageSet.add("com.bel.android.dspmanager");
            noShowPackageSet.add("com.broadcom.bt.app.system");
            noShowPackageSet.add("com.ctc.epush");
            noShowPackageSet.add("com.cyanogenmod.cmparts");
            noShowPackageSet.add("com.cyanogenmod.trebuchet");
            noShowPackageSet.add("com.dolby");
            noShowPackageSet.add("com.dsi.ant.server");
            noShowPackageSet.add("com.google.android.inputmethod.pinyin");
            noShowPackageSet.add("com.google.newbeetouch");
            noShowPackageSet.add("com.htc.android.htcime");
            noShowPackageSet.add("com.htc.contacts");
            noShowPackageSet.add("com.huawei.android.launcher");
            noShowPackageSet.add("com.huawei.android.remotecontrol");
            noShowPackageSet.add("com.huawei.pmqos");
            noShowPackageSet.add("com.huawei.powersavingmode");
            noShowPackageSet.add("com.huawei.android.totemweather");
            noShowPackageSet.add("com.iflytek.inputmethod.pad");
            noShowPackageSet.add("com.lbe.security.miui");
            noShowPackageSet.add("com.lewa.birdview");
            noShowPackageSet.add("com.lewa.launcher5");
            noShowPackageSet.add("com.lewa.lipservice");
            noShowPackageSet.add("com.lewa.providers.sensor");
            noShowPackageSet.add("com.mediatek.bluetooth");
            noShowPackageSet.add("com.mediatek.voicecommand");
            noShowPackageSet.add("com.miui.antispam");
            noShowPackageSet.add("com.miui.home");
            noShowPackageSet.add("com.miui.mihome2");
            noShowPackageSet.add("com.miui.whetstone");
            noShowPackageSet.add("com.newbee.datausage");
            noShowPackageSet.add("com.newbee.optimize");
            noShowPackageSet.add("com.newbee.settings");
            noShowPackageSet.add("com.samsung.android.app.galaxyfinder");
            noShowPackageSet.add("com.samsung.android.providers.context");
            noShowPackageSet.add("com.samsung.android.writingbuddyservice");
            noShowPackageSet.add("com.samsung.indexservice");
            noShowPackageSet.add("com.samsung.inputmethod");
            noShowPackageSet.add("com.sec.android.Kies");
            noShowPackageSet.add("com.sec.android.app.FlashBarService");
            noShowPackageSet.add("com.sec.android.app.bluetoothtest");
            noShowPackageSet.add("com.sec.android.app.clockpackage");
            noShowPackageSet.add("com.sec.android.app.keyguard");
            noShowPackageSet.add("com.sec.android.app.launcher");
            noShowPackageSet.add("com.sec.android.app.phoneutil");
            noShowPackageSet.add("com.sec.android.app.popupuireceiver");
            noShowPackageSet.add("com.sec.android.app.servicemodeapp");
            noShowPackageSet.add("com.sec.android.app.tmserver");
            noShowPackageSet.add("com.sec.android.app.twdvfs");
            noShowPackageSet.add("com.sec.android.daemonapp.ap.sinastock.stockclock");
            noShowPackageSet.add("com.sec.android.inputmethod");
            noShowPackageSet.add("com.sec.android.pagebuddynotisvc");
            noShowPackageSet.add("com.sec.android.provider.logsprovider");
            noShowPackageSet.add("com.sec.android.providers.downloads");
            noShowPackageSet.add("com.sec.android.sCloudRelayData");
            noShowPackageSet.add("com.sec.android.signaturelock");
            noShowPackageSet.add("com.sec.android.widgetapp.alarmclock");
            noShowPackageSet.add("com.sec.android.widgetapp.ap.hero.sinaweather");
            noShowPackageSet.add("com.sec.android.widgetapp.ap.hero.sinaweather.widget");
            noShowPackageSet.add("com.sec.android.widgetapp.dualclockanalog");
            noShowPackageSet.add("com.sec.ccl.csp.app.secretwallpaper.themetwo");
            noShowPackageSet.add("com.sec.factory");
            noShowPackageSet.add("com.sec.knox.containeragent");
            noShowPackageSet.add("com.sec.knox.eventsmanager");
            noShowPackageSet.add("com.sec.knox.seandroid");
            noShowPackageSet.add("com.sec.msc.nts.android.proxy");
            noShowPackageSet.add("com.sec.phone");
            noShowPackageSet.add("com.sec.setdefaultbrowser");
            noShowPackageSet.add("com.sec.spp.push");
            noShowPackageSet.add("com.sohu.inputmethod.sogou");
            noShowPackageSet.add("com.sohu.inputmethod.sogouoem");
            noShowPackageSet.add("com.tencent.qqpinyin");
            noShowPackageSet.add("com.tencent.qrom.power");
            noShowPackageSet.add("com.teslacoilsw.launcher");
            noShowPackageSet.add("com.tgrape.android.radar");
            noShowPackageSet.add("com.tmobile.themechooser");
            noShowPackageSet.add("com.wssnps");
            noShowPackageSet.add("com.xiaomi.mitunes");
            noShowPackageSet.add("com.xiaomi.xmsf");
            noShowPackageSet.add("com.yulong.android.contacts");
            noShowPackageSet.add("com.yulong.android.coolpadime");
            noShowPackageSet.add("com.yulong.android.dev.gcoption");
            noShowPackageSet.add("com.yulong.android.launcher3");
            noShowPackageSet.add("org.codeaurora.bluetooth");
            noShowPackageSet.add("org.simalliance.openmobileapi.service");
            noShowPackageSet.add("com.github.shadowsocks");
            noShowPackageSet.add("com.facebook.katana");

            // Like every fixed name, these two stay in the set unless a "-" entry in the secondary
            // remote list removes them.
            noShowPackageSet.add("com.google.android.gms");
            noShowPackageSet.add("com.android.vending");

            // addAll copies the helper set's contents into the cache. Each helper returns a new
            // set, so nothing links the cache back to them afterwards.
            noShowPackageSet.addAll(getCleanerAppPackages());
            // Names already added above, such as com.android.smspush, are stored only once.
            noShowPackageSet.addAll(getSystemPackages());

            // Remote config entries: "+pkg" adds, "-pkg" removes
            CleanerConfig.StringLists lists = AppConfigManager.getConfig().getStringLists();
            if (lists != null) {
                // The secondary list uses the same "+pkg"/"-pkg" format, the same order and the
                // same null handling as the primary list.
                String[] packages = lists.getSecondary();
                if (packages != null && packages.length > 0) {
                    for (String p : packages) {
                        // Each entry is logged before it is checked, so skipped entries also
                        // appear in the log.
                        Logger.debug("IgnoreList no show pkg" + p);
                        if (p != null && p.startsWith("+")) {
                            noShowPackageSet.add(p.substring(1));
                        } else if (p != null && p.startsWith("-")) {
                            noShowPackageSet.remove(p.substring(1));
                        }
                    }
                }
            }
        }
        return noShowPackageSet;
    }

    /**
     * Builds a new set on every call, so a caller may change it without affecting the cached sets.
     * These names reach the no-show set through getNoShowPackages.
     */
    public static Set<String> getCleanerAppPackages() {
        HashSet<String> set = new HashSet<>();
        set.add("mobi.supo.cleaner");
        set.add("mobi.supo.cleanerpro");
        set.add("mobi.junk.cleaner");
        set.add("mobi.supo.booster");
        set.add("mobi.supo.battery");
        set.add("mobi.yellow.battery");
        set.add("mobi.yellow.booster");
        set.add("com.supo.security");
        set.add("com.dotc.ylive.android");
        set.add("mobi.wifi.toolbox");
        set.add("mobi.wifi.lite");
        set.add("mobi.wifi.deluxe");
        set.add("com.dotnews.news");
        set.add("h5.tb.com");
        set.add("go.android.gogobuy");
        set.add("vn.android.gogobuy");
        set.add("com.xime.latin.lite");
        set.add("com.dotc.ime.latin.flash");
        set.add("com.dotc.ime.latin.lite");
        set.add("mobi.supo.optimizer");
        set.add("com.phone.dog");

        return set;
    }

    /**
     * Also returns a new set on every call. Besides dotted package names it holds the bare strings
     * android and system, which match only those exact strings.
     */
    public static Set<String> getSystemPackages() {
        HashSet<String> set = new HashSet<>();

        set.add("android");
        set.add("system");
        set.add("com.android.phone");
        set.add("com.android.smspush");
        set.add("com.android.settings");
        set.add("com.android.incallui");

        return set;
    }


    /**
     * Returns the package name of the default input method, or null when nothing matches. The
     * secure setting holds the selected method's ID in the same form that InputMethodInfo.getId
     * returns, so the loop compares IDs. If the setting is unset, def is null, equals never
     * succeeds, and the result is null. A default that is not among the enabled methods also gives
     * null.
     */
    public static String getDefaultInputMethodPackage(Context context) {
        String def = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);

        String packageName = null;
        InputMethodManager imeManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only methods the user has enabled are searched, and break keeps the first match.
        for (InputMethodInfo imi : imeManager.getEnabledInputMethodList()) {
            if (imi.getId().equals(def)) {
                packageName =imi.getPackageName();
                break;
            }
        }

        return packageName;
    }
}
