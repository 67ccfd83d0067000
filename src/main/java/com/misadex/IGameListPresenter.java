package com.misadex;

public interface IGameListPresenter {

}
