package cn.ys.zkfl.domain.httpservice;

/**
 * Retrofit service for pub.alimama.com (see ServiceManager, which gives it AlimamaHttpInterceptor).
 * No request of it is made in the app yet.
 */
public interface AlimamaHttpService {
}
