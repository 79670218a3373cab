package cn.ys.zkfl.domain.httpservice;

/**
 * Retrofit service for ok.etao.com (see ServiceManager). No request of it is made in the app yet.
 */
public interface JifenBaoHttpService {
}
