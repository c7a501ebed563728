// Stand-in for the hacknife briefness view-binding library: the binder interface.
package com.hacknife.briefness;

public interface Briefnessor<T> {
    void bind(T host, Object source);

    void clearAll();

    void bindViewModel(Object viewModel);
}
