package com.misadex;

public interface HistoryPresenter {

}
