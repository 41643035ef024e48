/*
 * Shows a screen with a single button that sends the user to the app's Play Store rating page
 * through the PlayStore helper.
 */
package com.velravio.outdoorpuzzlegame.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.velravio.outdoorpuzzlegame.R
import com.velravio.outdoorpuzzlegame.utils.PlayStore

class PlayStoreReviewFragment : BaseFragment() {
    override fun getName(): String {
        return "Play Store Review"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_google_play_review, null)

        view.findViewById<Button>(R.id.rateAppButton).setOnClickListener {
            // The context is fetched on each click rather than stored, and requireContext throws
            // if the fragment is no longer attached by then.
            PlayStore().gotoPlayStoreForAppRating(requireContext())
        }

        return view
    }
}
