package com.pridario.sports.event.message;

import com.pridario.sports.data.PageViewModel;

/**
 * The match-centre pages' index, as PageViewModel: getText emits the bare number.
 */
public class BSPageViewModel extends PageViewModel {
}
