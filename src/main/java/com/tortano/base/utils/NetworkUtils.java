/*
 * Answers questions about the device's network. whichConnected reads the active connection from
 * ConnectivityManager. Both address getters start from getLocalInet4Address, which walks every
 * network interface and takes the first non-loopback IPv4 address; the MAC getter then looks up
 * the interface holding that address and formats its hardware bytes. Every failure path collapses
 * to -1 or an empty string instead of throwing.
 */
package com.tortano.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * 当前连接的网络类型：-1 未连接，0 移动网络（ConnectivityManager.TYPE_MOBILE），
     * 1 WiFi（ConnectivityManager.TYPE_WIFI），其他值为其余 ConnectivityManager 类型
     */
    @SuppressWarnings("deprecation")
    public static int whichConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing manager, no active network, or a network that exists but is not connected all
        // report -1.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    /**
     * 本机第一个非回环的 IPv4 地址，没有时返回 ""
     */
    public static String getLocalIpAddressV4() {
        InetAddress address = getLocalInet4Address();
        return address == null ? "" : address.getHostAddress();
    }

    /**
     * 持有本机 IPv4 地址的网卡的 MAC 地址（如 "aa:bb:cc:dd:ee:ff"），取不到时返回 ""
     */
    public static String getLocalMacAddressFromIp() {
        InetAddress address = getLocalInet4Address();
        if (address == null) {
            return "";
        }
        try {
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(address);
            // Both the interface lookup and getHardwareAddress can yield null, and either case
            // ends as an empty string.
            byte[] mac = networkInterface == null ? null : networkInterface.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : mac) {
                if (builder.length() > 0) {
                    builder.append(':');
                }
                // Masking with 0xff turns a negative byte into its unsigned value, so the byte -1
                // prints as ff instead of a sign-extended value; each part is padded to two hex
                // digits.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (SocketException e) {
            return "";
        }
    }

    private static InetAddress getLocalInet4Address() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return null;
            }
            // Interfaces and addresses are visited in the order the platform enumerates them, so
            // that order decides which address wins when there are several; IPv6 addresses are
            // skipped.
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address;
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        return null;
    }
}
