package com.zalderix.passport.rx;

import com.zalderix.common.network.ApiException;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;

import java.lang.reflect.Type;

import io.reactivex.functions.Function;

/**
 * 把接口返回的字符串按 HttpResult&lt;T&gt; 解析, 不成功时抛出 {@link ApiException}, 成功时返回data.
 * data为null时Rx的map会抛出NullPointerException.
 * <p>
 * 以原始的Function实现: 调用方写 map(new HttpFunc&lt;&gt;(type)), 结果类型要到订阅处才给出.
 */
@SuppressWarnings("rawtypes")
public class HttpFunc<T> implements Function {

    private final Type mType;

    /**
     * @param type HttpResult&lt;T&gt; 的类型, 如 new TypeToken&lt;HttpResult&lt;T&gt;&gt;(){}.getType()
     */
    public HttpFunc(Type type) {
        this.mType = type;
    }

    @Override
    public T apply(Object response) throws Exception {
        HttpResult<T> result = HttpMethods.mGson.fromJson((String) response, mType);
        if (!result.isSuccess()) {
            throw new ApiException(result.getCode(), result.getMsg());
        }
        return result.getResult();
    }
}
