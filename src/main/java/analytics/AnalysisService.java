package analytics;

import com.ld.sdk.account.api.result.ApiResponse;

import reactive.ApiObservable;

import java.util.List;
import java.util.Map;

import app.api.BaseApi;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 数据分析接口
 */
public interface AnalysisService extends BaseApi {
    /**
     * 获取后台配置
     */
    @POST("collection/config?appId=1001")
    ApiObservable<ApiResponse> config();

    /**
     * 埋点上传接口
     */
    @POST("collection/upload")
    ApiObservable<ApiResponse> upload( @Query(value = "timestamp") long timestamp,
                                       @Query(value = "signature") String signature,
                                       @Body List<Map<String, Object>> body);

}
