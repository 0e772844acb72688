/*
 * Checks sticky events on the shared RxBus: a late subscriber still gets the last sticky event of
 * its type, and removal works per type or all at once.
 */
package com.velbevel.utils.rxbus;

import org.junit.Test;

import io.reactivex.observers.TestObserver;

public class RxBusTest {

    static class LoggedIn {}

    static class Keyword {
        final String text;
        Keyword(String text) { this.text = text; }
    }

    @Test
    public void stickyEventsReachLaterSubscribersUntilRemoved() {
        RxBus bus = RxBus.singleton();
        // The bus is a process-wide singleton, so leftovers from other tests are cleared first.
        bus.removeAllStickyEvents();
        LoggedIn login = new LoggedIn();
        bus.postSticky(login);

        TestObserver<LoggedIn> late = bus.toObservableSticky(LoggedIn.class).test();
        late.assertValue(login);
        TestObserver<Keyword> keywords = bus.toObservableSticky(Keyword.class).test();
        keywords.assertNoValues();
        Keyword london = new Keyword("伦敦");
        bus.postSticky(london);
        keywords.assertValue(london);
        // Posting a Keyword does not reach the LoggedIn subscriber.
        late.assertValueCount(1);

        bus.removeStickyEvent(LoggedIn.class);
        bus.toObservableSticky(LoggedIn.class).test().assertNoValues();
        // Removing LoggedIn leaves the Keyword sticky in place.
        bus.toObservableSticky(Keyword.class).test().assertValue(london);
        bus.removeAllStickyEvents();
        bus.toObservableSticky(Keyword.class).test().assertNoValues();
    }
}
