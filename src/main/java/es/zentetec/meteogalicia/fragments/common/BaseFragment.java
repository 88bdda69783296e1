package es.zentetec.meteogalicia.fragments.common;

import androidx.fragment.app.Fragment;

/**
 * Common superclass of the drawer sections and their detail fragments. The subclasses use only
 * what androidx Fragment gives them, so nothing is added here.
 */
public class BaseFragment extends Fragment {
}
