/*
 * Declares no members of its own. It only binds ViewContract's presenter type to
 * LoveHistoryPresenter.
 */
package com.misadex;

public interface ActionListener extends ViewContract<LoveHistoryPresenter> {

}
