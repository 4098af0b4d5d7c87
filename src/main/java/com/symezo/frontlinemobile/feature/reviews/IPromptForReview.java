package com.symezo.frontlinemobile.feature.reviews;

/**
 * The interface for instigating the review flow.
 *
 */
public interface IPromptForReview
{
    /**
     * Prompt the user if it is appropriate.
     */
    void promptForReview();
}
