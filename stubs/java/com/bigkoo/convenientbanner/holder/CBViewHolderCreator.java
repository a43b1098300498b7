// Stand-in for ConvenientBanner 2.0 (com.bigkoo.convenientbanner.holder.CBViewHolderCreator), not served by Maven Central.
package com.bigkoo.convenientbanner.holder;

/**
 * 每一页都通过它创建一个新的 Holder。
 */
public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
