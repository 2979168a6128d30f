// Stand-in for the Aliyun YunCeng security SDK (com.aliyun.security.yunceng), which no registry here serves.
// getLocalIpInfo fills in the device's own IPv4 address; the IP information that the SDK's service would
// add is not available here, so that buffer stays empty.
package com.aliyun.security.yunceng.android.sdk;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public final class YunCeng {
    private YunCeng() {
    }

    public static void getLocalIpInfo(StringBuffer localIp, StringBuffer ipInfo) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        localIp.append(address.getHostAddress());
                        return;
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            // no interface list: the buffer stays empty
        }
    }
}
