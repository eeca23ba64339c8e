/*
 * Setters through which a profile screen's displayed fields are refreshed one at a time.
 */
package com.synetra.ehar.mine.view;

import java.util.ArrayList;

public interface MineInfoView {
    void updateNickName(String str);

    void updateAvatar(String url);

    void updateMineMood(String str);

    void updateMineCity(String str);

    void updateMineTags(ArrayList<String> list);
}
