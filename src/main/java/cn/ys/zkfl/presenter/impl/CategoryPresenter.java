/*
 * Loads the category tree from FqbbHttpService, keeps the parsed top level in cachedVos so that
 * later requests skip the network, and reports flattened lists to a CategoryView on the Android
 * main thread. The full and simple endpoints share that one cache. Whichever loads first fills it,
 * and once it is non-empty both observer factories emit it as is. So after getSimpleCategorys has
 * succeeded, the full tree is not requested again. handleInjectCateVo turns each JSON node
 * recursively into a CategoryVo carrying its level, its index among siblings and the id of its
 * top-level ancestor.
 */
package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.CategoryVo;
import cn.ys.zkfl.domain.httpservice.FqbbHttpService;
import cn.ys.zkfl.view.view.CategoryView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CategoryPresenter extends BasePresenter{

    /**
     * Keyed by top-level category id; LinkedHashMap keeps server order. Stays null until a
     * response with non-zero status is parsed.
     */
    private LinkedHashMap<Integer, CategoryVo> cachedVos;
    /**
     * May be null; every callback checks it before use.
     */
    private CategoryView categoryView;


    public CategoryPresenter(CategoryView categoryView) {
        this.categoryView = categoryView;
    }

    /**
     * A status-0 response makes the loader emit null. Then values() throws in the map below, and
     * the view receives onTopCateGet(false, null).
     */
    public void getTopCategorys(){
        mSubscriptions.add(
                createGetCategoryObserver()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new Func1<LinkedHashMap<Integer, CategoryVo>, List<CategoryVo>>() {
                    @Override
                    public List<CategoryVo> call(LinkedHashMap<Integer, CategoryVo> categoryVoLinkedHashMap) {
                        // Copies the values into a list in insertion order, that is, the order the
                        // server sent them.
                        return new ArrayList<>(categoryVoLinkedHashMap.values());
                    }
                })
                .subscribe(new Subscriber<List<CategoryVo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(categoryView != null){
                            categoryView.onTopCateGet(false,null);
                        }
                    }

                    @Override
                    public void onNext(List<CategoryVo> o) {

                        if(categoryView != null){
                            categoryView.onTopCateGet(true,o);
                        }
                    }
                })
        );
    }

    /**
     * Same flow as getTopCategorys but from the simple endpoint. Results also arrive through
     * onTopCateGet.
     */
    public void getSimpleCategorys(){
        mSubscriptions.add(
                createGetSimpleCategoryObserver()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .map(new Func1<LinkedHashMap<Integer, CategoryVo>, List<CategoryVo>>() {
                            @Override
                            public List<CategoryVo> call(LinkedHashMap<Integer, CategoryVo> categoryVoLinkedHashMap) {
                                return new ArrayList<>(categoryVoLinkedHashMap.values());
                            }
                        })
                        .subscribe(new Subscriber<List<CategoryVo>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if(categoryView != null){
                                    categoryView.onTopCateGet(false,null);
                                }
                            }

                            @Override
                            public void onNext(List<CategoryVo> o) {

                                if(categoryView != null){
                                    categoryView.onTopCateGet(true,o);
                                }
                            }
                        })
        );
    }


    /**
     * Emits the children of top-level category id plus each child's own children, in one list.
     */
    public void getChildCategorys(final int id){
        mSubscriptions.add(
                createGetCategoryObserver()
                .map(new Func1<LinkedHashMap<Integer, CategoryVo>, List<CategoryVo>>() {
                    @Override
                    public List<CategoryVo> call(LinkedHashMap<Integer, CategoryVo> categoryVoLinkedHashMap) {
                        // A failed load (null) or an empty cache yields a null list rather than an
                        // error.
                        if(categoryVoLinkedHashMap == null || categoryVoLinkedHashMap.isEmpty())
                            return null;

                        // An unknown id also yields null. That null passes the next map and
                        // reaches the view as onChildCateGet(true, null).
                        return categoryVoLinkedHashMap.containsKey(id) ? categoryVoLinkedHashMap.get(id).getNext() : null;
                    }
                })
                .map(new Func1<List<CategoryVo>, List<CategoryVo>>() {
                    @Override
                    public List<CategoryVo> call(List<CategoryVo> categoryVos) {
                        if(categoryVos == null || categoryVos.isEmpty())
                            return null;

                        // Flattens two levels depth-first. Children A (subs A1, A2) and B (no
                        // subs) give [A, A1, A2, B]. Entries below A1 are not added.
                        List<CategoryVo> results = new ArrayList<>();

                        for (CategoryVo vo : categoryVos){
                            results.add(vo);

                            List<CategoryVo> subs =vo.getNext();
                            // A null next list marks a leaf that contributes only itself.
                            if(subs != null)
                                results.addAll(subs);
                        }

                        return results;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<CategoryVo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(categoryView != null){
                            categoryView.onChildCateGet(false,null);
                        }
                    }

                    @Override
                    public void onNext(List<CategoryVo> o) {

                        if(categoryView != null){
                            categoryView.onChildCateGet(true,o);
                        }
                    }
                })
        );
    }

    /**
     * On a cache hit, emits the shared map at once without a request. Otherwise it parses the
     * getFullCategorys response into cachedVos.
     */
    private Observable<LinkedHashMap<Integer,CategoryVo>> createGetCategoryObserver(){
        if(cachedVos != null && !cachedVos.isEmpty()){
            return Observable.just(cachedVos);
        }

        return ServiceManager.createService(FqbbHttpService.class)
                .getFullCategorys()
                .map(new Func1<JSONObject, LinkedHashMap<Integer, CategoryVo>>() {
                    @Override
                    public LinkedHashMap<Integer, CategoryVo> call(JSONObject jsonObject) {
                        // A null response or s == 0 emits null and leaves the cache untouched.
                        int status = jsonObject == null ? 0 : jsonObject.getIntValue("s");
                        if(status == 0) return null;

                        // Puts into an existing map rather than a fresh one. If another load
                        // filled cachedVos after this observable was built, entries with the same
                        // id are replaced and the rest kept.
                        if(cachedVos == null)
                            cachedVos = new LinkedHashMap<>();

                        // Each element of "r" becomes a level-1 entry whose index is its position
                        // in the array and whose topId is 0.
                        JSONArray array = jsonObject.getJSONArray("r");
                        for (int i = 0 ; i < array.size();i++){
                            CategoryVo vo = new CategoryVo();
                            vo.setIndex(i);
                            vo.setLevel(1);

                            JSONObject cate = array.getJSONObject(i);
                            handleInjectCateVo(vo,cate,0);

                            // A duplicate id replaces the earlier value but keeps the earlier
                            // position, since re-putting a key does not change LinkedHashMap
                            // order.
                            cachedVos.put(vo.getId(),vo);
                        }

                        return cachedVos;
                    }
                });
    }

    private Observable<LinkedHashMap<Integer,CategoryVo>> createGetSimpleCategoryObserver(){
        if(cachedVos != null && !cachedVos.isEmpty()){
            return Observable.just(cachedVos);
        }

        return ServiceManager.createService(FqbbHttpService.class)
                .getSimpleCategorys()
                .map(new Func1<JSONObject, LinkedHashMap<Integer, CategoryVo>>() {
                    @Override
                    public LinkedHashMap<Integer, CategoryVo> call(JSONObject jsonObject) {
                        int status = jsonObject == null ? 0 : jsonObject.getIntValue("s");
                        if(status == 0) return null;

                        // Unlike the full loader, this one always starts a new map, replacing
                        // whatever was cached before.
                        cachedVos = new LinkedHashMap<>();

                        JSONArray array = jsonObject.getJSONArray("r");
                        for (int i = 0 ; i < array.size();i++){
                            CategoryVo vo = new CategoryVo();
                            vo.setIndex(i);
                            vo.setLevel(1);

                            JSONObject cate = array.getJSONObject(i);
                            handleInjectCateVo(vo,cate,0);

                            cachedVos.put(vo.getId(),vo);
                        }

                        return cachedVos;
                    }
                });
    }

    /**
     * Callers must set the level first, because children's levels are derived from it. A null node
     * leaves vo with only the level and index set by the caller.
     */
    private void handleInjectCateVo(CategoryVo vo, JSONObject jsonObject, Integer parentId){
        if(jsonObject == null) return;

        int level = vo.getLevel();
        vo.setId(jsonObject.getInteger("id"));
        vo.setImg(jsonObject.getString("img"));
        vo.setName(jsonObject.getString("name"));
        // Top-level entries get parentId 0.
        vo.setTopId(parentId);

        JSONArray subs = jsonObject.getJSONArray("next");
        // A missing "next" array gives null children, which getChildCategorys treats as a leaf.
        if(subs == null){
            vo.setNext(null);
        }else{

            List<CategoryVo> subVos = new ArrayList<>();
            for (int i= 0;i < subs.size();i++){
                CategoryVo subVo = new CategoryVo();
                // Levels count from 1 at the top, so a grandchild of a top entry has level 3. For
                // top id 7, both child and grandchild get topId 7.
                subVo.setLevel(level + 1);
                subVo.setIndex(i);

                JSONObject subCate = subs.getJSONObject(i);
                // every descendant carries the id of its level-1 ancestor as topId
                if(level == 1){
                    handleInjectCateVo(subVo,subCate,vo.getId());
                }else{
                    handleInjectCateVo(subVo,subCate,vo.getTopId());
                }
                subVos.add(subVo);
            }

            vo.setNext(subVos);
        }
    }
}
