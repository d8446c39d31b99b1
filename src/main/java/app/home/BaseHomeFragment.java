/*
 * Base for home tabs, where refreshContent does nothing unless a subclass overrides it.
 */
package app.home;

import androidx.fragment.app.Fragment;

public class BaseHomeFragment extends Fragment {

    public void refreshContent() {
    }
}
