package com.misadex;

/**
 * View contract bound to a DataPresenter, with no methods of its own.
 */
public interface DataCallback extends ViewContract<DataPresenter> {
}
