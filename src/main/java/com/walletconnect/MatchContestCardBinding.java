/*
 * Binds the views of a match contest card layout, rooted at a MaterialCardView, to typed fields so
 * callers need not look them up again. bind finds each required child by resource id in a fixed
 * order and throws at the first one that is absent. Otherwise it passes all found views to the
 * constructor. The constructor stores each view under a descriptive field and stores nine of them
 * a second time under short field names. getRoot returns the card, as ViewBinding requires.
 */
package com.walletconnect;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import io.vallazo.R;

public final class MatchContestCardBinding implements ViewBinding {
    /**
     * The card passed to bind, cast from the given View; a root of another type makes bind throw
     * ClassCastException, but only after every child was found.
     */
    public final MaterialCardView root;
    /**
     * The fields follow the constructor's parameter order, which is also the order in which bind
     * looks the views up.
     */
    public final ImageView awayTeamImageView;
    public final TextView awayTeamNameView;
    public final LinearLayout backgroundLayout;
    public final ImageView emptyRewardsIcon;
    public final FrameLayout flCreateNow;
    public final FrameLayout flLeaderBoard;
    public final ImageView homeTeamImageView;
    public final TextView homeTeamNameView;
    public final ImageView leagueImage;
    public final TextView lineUpView;
    public final LinearLayout llHeader;
    public final TextView matchStatus;
    /**
     * Held as a plain View, like vDivider, so the layout may use any view type for it without a
     * cast failing in bind.
     */
    public final View playDividerIcon;
    public final LinearLayout prizeLayout;
    public final TextView rankView;
    public final ImageView rewardsDropDownIcon;
    /**
     * bind casts the rewards_icon lookup to LottieAnimationView, so a different view type under
     * that id throws ClassCastException.
     */
    public final LottieAnimationView rewardsIcon;
    public final TextView rewardsText;
    public final RelativeLayout rlPrivateView;
    public final TextView scoreView;
    public final TextView tvContestName;
    public final TextView tvCreateNow;
    public final TextView tvInviteFriends;
    public final TextView tvLeaderBoard;
    public final TextView tvPrivateTitle;
    public final View vDivider;
    /** Views under the short names the contest card holder of app/ui reads (mj3 is this class). */
    public final TextView c;
    /**
     * The short fields alias descriptive ones: c is awayTeamNameView, d is backgroundLayout, u is
     * homeTeamNameView, x is llHeader, L is rewardsText, S is tvContestName, X is tvCreateNow, Y
     * is tvInviteFriends and Z is tvLeaderBoard. Each pair refers to one view object, so a change
     * made through either field is seen through both.
     */
    public final LinearLayout d;
    public final TextView u;
    public final LinearLayout x;
    public final TextView L;
    public final TextView S;
    public final TextView X;
    public final TextView Y;
    public final TextView Z;

    /**
     * The 27 parameters must arrive in this order. Many share the TextView or ImageView type, so
     * swapped arguments still compile and only show up as the wrong views on screen. Nothing here
     * checks for null; bind calls this only after every lookup succeeded.
     */
    public MatchContestCardBinding(final MaterialCardView root, final ImageView awayTeamImageView, final TextView awayTeamNameView, final LinearLayout backgroundLayout, final ImageView emptyRewardsIcon, final FrameLayout flCreateNow, final FrameLayout flLeaderBoard, final ImageView homeTeamImageView, final TextView homeTeamNameView, final ImageView leagueImage, final TextView lineUpView, final LinearLayout llHeader, final TextView matchStatus, final View playDividerIcon, final LinearLayout prizeLayout, final TextView rankView, final ImageView rewardsDropDownIcon, final LottieAnimationView rewardsIcon, final TextView rewardsText, final RelativeLayout rlPrivateView, final TextView scoreView, final TextView tvContestName, final TextView tvCreateNow, final TextView tvInviteFriends, final TextView tvLeaderBoard, final TextView tvPrivateTitle, final View vDivider) {
        this.root = root;
        this.awayTeamImageView = awayTeamImageView;
        this.awayTeamNameView = awayTeamNameView;
        this.backgroundLayout = backgroundLayout;
        this.emptyRewardsIcon = emptyRewardsIcon;
        this.flCreateNow = flCreateNow;
        this.flLeaderBoard = flLeaderBoard;
        this.homeTeamImageView = homeTeamImageView;
        this.homeTeamNameView = homeTeamNameView;
        this.leagueImage = leagueImage;
        this.lineUpView = lineUpView;
        this.llHeader = llHeader;
        this.matchStatus = matchStatus;
        this.playDividerIcon = playDividerIcon;
        this.prizeLayout = prizeLayout;
        this.rankView = rankView;
        this.rewardsDropDownIcon = rewardsDropDownIcon;
        this.rewardsIcon = rewardsIcon;
        this.rewardsText = rewardsText;
        this.rlPrivateView = rlPrivateView;
        this.scoreView = scoreView;
        this.tvContestName = tvContestName;
        this.tvCreateNow = tvCreateNow;
        this.tvInviteFriends = tvInviteFriends;
        this.tvLeaderBoard = tvLeaderBoard;
        this.tvPrivateTitle = tvPrivateTitle;
        this.vDivider = vDivider;
        // The aliases are set from the same arguments, after the descriptive fields, and hold no
        // extra views.
        this.c = awayTeamNameView;
        this.d = backgroundLayout;
        this.u = homeTeamNameView;
        this.x = llHeader;
        this.L = rewardsText;
        this.S = tvContestName;
        this.X = tvCreateNow;
        this.Y = tvInviteFriends;
        this.Z = tvLeaderBoard;
    }

    /**
     * Each lookup runs only after the previous one succeeded, so lookup order decides which id is
     * reported. If both league_image and rank_view are absent, only league_image is named, because
     * the chain stops at the first null.
     */
    public static MatchContestCardBinding bind(final View view) {
        // Tracks the last looked-up id so the error names the missing view
        int id = R.id.away_team_image_view;
        // Each result is cast to its field type, so a view that exists under the id but has
        // another class throws ClassCastException instead of the missing-view error.
        final ImageView imageView = (ImageView) ViewLookup.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.away_team_name_view;
            final TextView textView = (TextView) ViewLookup.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.background_layout;
                final LinearLayout linearLayout = (LinearLayout) ViewLookup.findChildViewById(view, id);
                if (linearLayout != null) {
                    id = R.id.empty_rewards_icon;
                    final ImageView imageView2 = (ImageView) ViewLookup.findChildViewById(view, id);
                    if (imageView2 != null) {
                        id = R.id.flCreateNow;
                        final FrameLayout frameLayout = (FrameLayout) ViewLookup.findChildViewById(view, id);
                        if (frameLayout != null) {
                            id = R.id.flLeaderBoard;
                            final FrameLayout frameLayout2 = (FrameLayout) ViewLookup.findChildViewById(view, id);
                            if (frameLayout2 != null) {
                                id = R.id.home_team_image_view;
                                final ImageView imageView3 = (ImageView) ViewLookup.findChildViewById(view, id);
                                if (imageView3 != null) {
                                    id = R.id.home_team_name_view;
                                    final TextView textView2 = (TextView) ViewLookup.findChildViewById(view, id);
                                    if (textView2 != null) {
                                        id = R.id.league_image;
                                        final ImageView imageView5 = (ImageView) ViewLookup.findChildViewById(view, id);
                                        if (imageView5 != null) {
                                            id = R.id.line_up_view;
                                            final TextView textView3 = (TextView) ViewLookup.findChildViewById(view, id);
                                            if (textView3 != null) {
                                                id = R.id.llHeader;
                                                final LinearLayout linearLayout2 = (LinearLayout) ViewLookup.findChildViewById(view, id);
                                                if (linearLayout2 != null) {
                                                    id = R.id.match_status;
                                                    final TextView textView4 = (TextView) ViewLookup.findChildViewById(view, id);
                                                    if (textView4 != null) {
                                                        id = R.id.play_divider_icon;
                                                        // No cast here, so any view type under this id is
                                                        // accepted.
                                                        final View playDivider = ViewLookup.findChildViewById(view, id);
                                                        if (playDivider != null) {
                                                            id = R.id.prize_layout;
                                                            final LinearLayout linearLayout3 = (LinearLayout) ViewLookup.findChildViewById(view, id);
                                                            if (linearLayout3 != null) {
                                                                id = R.id.rank_view;
                                                                final TextView textView5 = (TextView) ViewLookup.findChildViewById(view, id);
                                                                if (textView5 != null) {
                                                                    id = R.id.rewards_drop_down_icon;
                                                                    final ImageView imageView6 = (ImageView) ViewLookup.findChildViewById(view, id);
                                                                    if (imageView6 != null) {
                                                                        id = R.id.rewards_icon;
                                                                        final LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewLookup.findChildViewById(view, id);
                                                                        if (lottieAnimationView != null) {
                                                                            id = R.id.rewards_layout;
                                                                            // rewards_layout must exist for bind to succeed, but
                                                                            // the view found is discarded and no field keeps it.
                                                                            if (ViewLookup.findChildViewById(view, id) != null) {
                                                                                id = R.id.rewards_text;
                                                                                final TextView textView6 = (TextView) ViewLookup.findChildViewById(view, id);
                                                                                if (textView6 != null) {
                                                                                    id = R.id.rlPrivateView;
                                                                                    final RelativeLayout relativeLayout = (RelativeLayout) ViewLookup.findChildViewById(view, id);
                                                                                    if (relativeLayout != null) {
                                                                                        id = R.id.score_view;
                                                                                        final TextView textView7 = (TextView) ViewLookup.findChildViewById(view, id);
                                                                                        if (textView7 != null) {
                                                                                            id = R.id.tvContestName;
                                                                                            final TextView textView8 = (TextView) ViewLookup.findChildViewById(view, id);
                                                                                            if (textView8 != null) {
                                                                                                id = R.id.tvCreateNow;
                                                                                                final TextView textView9 = (TextView) ViewLookup.findChildViewById(view, id);
                                                                                                if (textView9 != null) {
                                                                                                    id = R.id.tvInviteFriends;
                                                                                                    final TextView textView10 = (TextView) ViewLookup.findChildViewById(view, id);
                                                                                                    if (textView10 != null) {
                                                                                                        id = R.id.tvLeaderBoard;
                                                                                                        final TextView textView11 = (TextView) ViewLookup.findChildViewById(view, id);
                                                                                                        if (textView11 != null) {
                                                                                                            id = R.id.tvPrivateTitle;
                                                                                                            final TextView textView12 = (TextView) ViewLookup.findChildViewById(view, id);
                                                                                                            if (textView12 != null) {
                                                                                                                id = R.id.vDivider;
                                                                                                                final View divider = ViewLookup.findChildViewById(view, id);
                                                                                                                if (divider != null) {
                                                                                                                    // Reached only when all 27 lookups returned
                                                                                                                    // non-null; the root view is cast to
                                                                                                                    // MaterialCardView at this point.
                                                                                                                    return new MatchContestCardBinding((MaterialCardView) view, imageView, textView, linearLayout, imageView2, frameLayout, frameLayout2, imageView3, textView2, imageView5, textView3, linearLayout2, textView4, playDivider, linearLayout3, textView5, imageView6, lottieAnimationView, textView6, relativeLayout, textView7, textView8, textView9, textView10, textView11, textView12, divider);
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached at the first null lookup, with id still holding that view's id. getResourceName
        // gives the "package:type/entry" form, so a missing rank_view yields a message ending in
        // "id/rank_view". Because every path either builds a binding or throws, bind never returns
        // null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        // Returns the card stored by the constructor, the same view that was given to bind.
        return this.root;
    }
}
