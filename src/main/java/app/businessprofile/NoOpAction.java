/*
 * Data-free action that, unlike its siblings, offers no shared instance.
 */
package app.businessprofile;

import com.zenridor.common.utils.redux.Action;

public final class NoOpAction implements Action {

}
