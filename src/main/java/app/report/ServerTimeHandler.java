package app.report;

import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.aircontrol.bean.ServerTimeInfo;

import java.util.Iterator;
import java.util.Map;

import functions.ResultConsumer;

/**
 * Stores the fetched server time on the reporter and reports all players right away, so the tick
 * that fetched the time still reports.
 */
public final class ServerTimeHandler<T> implements ResultConsumer {
    public final Phone2PhoneRecordReporter reporter;

    public ServerTimeHandler(Phone2PhoneRecordReporter reporter) {
        this.reporter = reporter;
    }

    public final void handleServerTime(ApiResponse<ServerTimeInfo> response) {
        reporter.serverTime = response.data.getNow().longValue();
        // A zero time means no usable time was returned. Reporting is skipped, and the next tick
        // fetches the time again.
        if (reporter.serverTime != 0L) {
            Iterator<?> it2 = reporter.state.getPlayers().entrySet().iterator();
            while (it2.hasNext()) {
                reporter.reportPlayer((Map.Entry) it2.next());
            }
        }
    }

    @Override
    public void accept(Object obj) {
        handleServerTime((ApiResponse)obj);
    }
}
