/*
 * Stand-in server: the list of services. Each feature registers its handlers here, one line each.
 */
package com.dalnovex.stub;

final class Services {
    static void register(StubServer server) {
        PacketService.register(server);
        StatReportService.register();
        AppStoreService.register(server);
        WeatherService.register(server);
        RecommendIconService.register(server);
        RingtoneStore.register(server);
        ExpressService.register(server);
        O2OServices.register(server);
    }
}
