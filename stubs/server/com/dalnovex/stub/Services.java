/*
 * Stand-in server: the list of services. Each feature registers its handlers here, one line each.
 */
package com.dalnovex.stub;

final class Services {
    static void register(StubServer server) {
        RingtoneStore.register(server);
        PacketService.register(server);
        StatReportService.register();
    }
}
