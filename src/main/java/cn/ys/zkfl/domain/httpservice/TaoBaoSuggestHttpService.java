package cn.ys.zkfl.domain.httpservice;

/**
 * Retrofit service for suggest.taobao.com (see ServiceManager). No request of it is made in the app
 * yet.
 */
public interface TaoBaoSuggestHttpService {
}
