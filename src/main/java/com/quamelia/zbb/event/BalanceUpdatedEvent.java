package com.quamelia.zbb.event;

/**
 * Posted on the EventBus once a fresh balance is stored.
 */
public class BalanceUpdatedEvent {
}
