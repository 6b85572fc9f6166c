/*
 * Command-line walk through one RDU: a static discovery call gives the client type and device
 * list, and a proxy built with that client type logs in. The first listed device is then queried
 * for configuration, realtime signals and alarms before the proxy is released.
 */
package com.valtarex.taf.commons.rdusdk.example;

import com.valtarex.taf.commons.rdusdk.api.RduProxy;
import com.valtarex.taf.commons.rdusdk.message.generic.Device;
import com.valtarex.taf.commons.rdusdk.message.generic.DeviceResponse;

import java.util.Optional;

/**
 * Discovers the RDU at the given address, logs in, and prints its devices, then the first
 * device's signal configuration, realtime signals and realtime alarms.
 */
public final class RduExample {
    public static void main(String[] args) throws Exception {
        // With no argument the loopback address is used.
        String address = args.length > 0 ? args[0] : "127.0.0.1";
        Optional<DeviceResponse> site = RduProxy.requestDevice(address, 2000);
        // An absent reply and a reply listing no devices both end the run, since every later call
        // needs a first device.
        if (!site.isPresent() || site.get().getDevices().isEmpty()) {
            System.out.println("No RDU answers at " + address);
            return;
        }
        RduProxy proxy = new RduProxy(address, "", site.get().getClientType());
        try {
            // The login result is printed but not checked; the queries below run whatever it
            // returns.
            System.out.println("Login: " + proxy.login());
            site.get().getDevices().forEach(System.out::println);

            Device device = site.get().getDevices().get(0);
            int sysDeviceId = 1;
            System.out.println("Signal configuration of " + device.getEnglishName() + ":");
            proxy.requestSignalConfig(sysDeviceId, device.getId(), device.getTypeId()).forEach(System.out::println);
            System.out.println("Realtime signals:");
            proxy.requestRealtimeSignal(sysDeviceId, device.getId(), device.getTypeId()).forEach(System.out::println);
            System.out.println("Realtime alarms:");
            proxy.requestRealtimeAlarm(sysDeviceId, device.getId(), device.getTypeId())
                    .ifPresent(alarms -> alarms.values().forEach(System.out::println));
        } finally {
            // Runs even when a query throws, so the proxy's connection is given back either way.
            proxy.release();
        }
    }
}
