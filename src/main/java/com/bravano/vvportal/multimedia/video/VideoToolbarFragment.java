package com.bravano.vvportal.multimedia.video;

import androidx.fragment.app.Fragment;

/**
 * The toolbar over a playing video, kept in the viewer's toolbar container under the tag
 * "FRAG_VIDEO_TOOLBAR" (see VideoListUtils). The video player and its controls are not in this
 * build: nothing calls into the toolbar.
 */
public class VideoToolbarFragment extends Fragment {
}
