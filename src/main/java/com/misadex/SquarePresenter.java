/*
 * Connects either a square family view or a square item callback to three background requests.
 * Each constructor sets one target and leaves the other null, so results aimed at the unset target
 * are dropped. checkFamily runs the family check through showLoading, loadSquareList fetches the
 * hall list through hideLoading, and showError fetches a list page for one item. detach clears
 * both targets, so late results go nowhere.
 */
package com.misadex;

import com.obdario.chat.data.bean.ChatSquareListBean;
import com.obdario.family.data.bean.FamilyCheckbean;

public class SquarePresenter implements LoginView {

    public SquareFamilyView view;
    public SquareItemCallback listView;

    public SquarePresenter(SquareFamilyView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    public SquarePresenter(SquareItemCallback view) {
        this.listView = view;
        this.listView.setPresenter(this);
    }

    public void detach() {
        this.view = null;
        this.listView = null;
    }

    public void detachView() {
        detach();
    }

    public void start() {
    }

    /** Whether the user may create or join a family (the room list's family button). */
    public void checkFamily() {
        showLoading();
    }

    /** The square's hall list. */
    public void loadSquareList() {
        hideLoading();
    }

    @Override
    public void showLoading() {
        new FamilyCheckTask(new ResultCallback7<FamilyCheckbean>() {
            @Override
            public void onSuccess(FamilyCheckbean result) {
                if (null != view && null != result) {
                    view.onFamilyCheck(result);
                }
            }

            @Override
            public void onFailure(ApiError cError) {
                if (null != view && null != cError) {
                    // Failures from the family check reach the view with type 1, while hall list
                    // failures keep their type unchanged.
                    cError.setType(1);
                    view.onApiError(cError);
                }
            }
        }, "", "myroom_list").executeTask();
    }

    @Override
    public void hideLoading() {
        new ChatSquareListTask(new ResultCallback7<ChatSquareListBean>() {
            @Override
            public void onSuccess(ChatSquareListBean result) {
                // Unlike the other callbacks, this one forwards a null result to the view.
                if (null != view) {
                    view.onSquareList(result);
                }
            }

            @Override
            public void onFailure(ApiError cError) {
                if (null != view && null != cError) {
                    view.onApiError(cError);
                }
            }
        }, "hall", "", "", "").executeTask();
    }

    /**
     * Sends the position as a string and also hands it back to listView with the result, which
     * links the response to the item that asked for it.
     */
    @Override
    public void showError(String inputValue, final int position, String transPass) {
        new ChatSquareListTask(new ResultCallback7<ChatSquareListBean>() {
            @Override
            public void onSuccess(ChatSquareListBean result) {
                if (null != listView && null != result) {
                    listView.onSquareItemClick(result, position);
                }
            }

            @Override
            public void onFailure(ApiError cError) {
                if (null != listView && null != cError) {
                    listView.attachView(cError);
                }
            }
        }, "list", inputValue, String.valueOf(position), transPass).executeTask();
    }


}
