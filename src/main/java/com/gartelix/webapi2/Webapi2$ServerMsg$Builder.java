/*
 * Assembles a Webapi2$ServerMsg one field at a time on top of the protobuf-lite
 * GeneratedMessageLite.Builder. Each read forwards to the inherited instance field. Each write
 * first calls copyOnWrite(), then forwards to the matching method of that same message and returns
 * this so calls can be chained. Single message fields get has, get, set, merge and clear methods.
 * Repeated fields get a read-only list view, a count, indexed get and set, append, insert, addAll,
 * clear and remove. Because build() hands out the builder's own instance, the copy step before
 * each write keeps a message already returned by build() from changing later.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

/**
 * Implements Webapi2$ServerMsgOrBuilder, so code that only reads fields can accept either a
 * finished message or this builder. Every read answers from the current instance and therefore
 * reflects all writes made so far. Every write returns this, so a chain such as
 * setPing(p).addUserMessages(m) applies both changes to one builder, in the order written.
 */
public final class Webapi2$ServerMsg$Builder extends Builder implements
        Webapi2$ServerMsgOrBuilder {

    /**
     * The constructor is package-private, so builders are created from inside com.gartelix.webapi2. The
     * builder starts from the shared DEFAULT_INSTANCE. Because of copyOnWrite(), the first edit
     * works on a private copy and never on that shared default.
     */
    Webapi2$ServerMsg$Builder() {
        super(Webapi2$ServerMsg.DEFAULT_INSTANCE);
    }

    /**
     * A pure read of the presence flag in the current instance. It skips copyOnWrite() because
     * reading cannot disturb a message already returned by build(). Use it to tell whether the
     * field was set, rather than inspecting what getLogonResult() returns.
     */
    @Override
    public boolean hasLogonResult() {
        return ((Webapi2$ServerMsg) instance).hasLogonResult();
    }

    /**
     * Returns the object held by the current instance; the builder makes no copy of its own. To
     * change the stored result, build a new LogonResult and pass it to setLogonResult or
     * mergeLogonResult.
     */
    @Override
    public UserSession2$LogonResult getLogonResult() {
        return ((Webapi2$ServerMsg) instance).getLogonResult();
    }

    /**
     * copyOnWrite() must run before the write. If build() has already handed out the instance,
     * writing to it directly would change that delivered message. With the copy, calling b.build()
     * and then b.setLogonResult(x) leaves the first result without x, while the builder's next
     * build() has it. The value is passed on as given, and any check on it is left to the
     * message's setter.
     */
    public Webapi2$ServerMsg$Builder setLogonResult(UserSession2$LogonResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setLogonResult(value);
        return this;
    }

    /**
     * Calls build() on the supplied builder at this moment and stores that result. Edits made to
     * builderForValue afterwards do not reach this field unless this method is called again.
     */
    public Webapi2$ServerMsg$Builder setLogonResult(
            UserSession2$LogonResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setLogonResult(builderForValue.build());
        return this;
    }

    /**
     * Hands value to the message's mergeLogonResult, which decides how it combines with any result
     * already stored. The builder adds only the copy step before the call and the chaining return
     * after it, so every merge rule lives in that message method.
     */
    public Webapi2$ServerMsg$Builder mergeLogonResult(UserSession2$LogonResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).mergeLogonResult(value);
        return this;
    }

    /**
     * Removal goes through the message's clearLogonResult. Like every write here, it copies first,
     * so clearing a builder whose result was already built leaves that built message's field in
     * place.
     */
    public Webapi2$ServerMsg$Builder clearLogonResult() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearLogonResult();
        return this;
    }

    /**
     * Like the other has methods, this neither copies the instance nor changes anything. It can be
     * called repeatedly, for example inside a loop or a log line, without affecting a message
     * already built.
     */
    @Override
    public boolean hasRestoreOrJoinSessionResult() {
        return ((Webapi2$ServerMsg) instance).hasRestoreOrJoinSessionResult();
    }

    @Override
    public UserSession2$RestoreOrJoinSessionResult getRestoreOrJoinSessionResult() {
        return ((Webapi2$ServerMsg) instance).getRestoreOrJoinSessionResult();
    }

    /**
     * Replaces whatever RestoreOrJoinSessionResult the builder holds, so the last call wins.
     * Calling setRestoreOrJoinSessionResult(a) and then (b) leaves b stored.
     * mergeRestoreOrJoinSessionResult would instead give b to the message's merge method alongside
     * the stored a.
     */
    public Webapi2$ServerMsg$Builder setRestoreOrJoinSessionResult(
            UserSession2$RestoreOrJoinSessionResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setRestoreOrJoinSessionResult(value);
        return this;
    }

    /**
     * builderForValue.build() is evaluated after copyOnWrite() and before the message setter runs.
     * If build() throws, the field keeps its old value, even though the instance may already have
     * been copied.
     */
    public Webapi2$ServerMsg$Builder setRestoreOrJoinSessionResult(
            UserSession2$RestoreOrJoinSessionResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setRestoreOrJoinSessionResult(builderForValue.build());
        return this;
    }

    /**
     * Choose merge over set when the stored result should be combined with value rather than
     * replaced. How the two are combined is decided entirely inside the message's
     * mergeRestoreOrJoinSessionResult.
     */
    public Webapi2$ServerMsg$Builder mergeRestoreOrJoinSessionResult(
            UserSession2$RestoreOrJoinSessionResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).mergeRestoreOrJoinSessionResult(value);
        return this;
    }

    /**
     * After clearing, hasRestoreOrJoinSessionResult() reads whatever presence state the message's
     * clear method leaves. A later merge therefore starts from that state, not from the old
     * result.
     */
    public Webapi2$ServerMsg$Builder clearRestoreOrJoinSessionResult() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearRestoreOrJoinSessionResult();
        return this;
    }

    /**
     * Wraps the message's list in Collections.unmodifiableList, so add or set on the returned list
     * throws UnsupportedOperationException. Every change must go through this builder's methods,
     * where copyOnWrite() runs. The wrapper is a view of the list object the message returned at
     * this call, not a copy. The raw List type means callers cast elements themselves.
     */
    @Override
    public List getConcurrentConnectionJoinResultsList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getConcurrentConnectionJoinResultsList());
    }

    /**
     * Reads the size from the current instance. Valid indexes for the indexed get and set are 0 to
     * count minus 1, so with a count of 3 the last usable index is 2.
     */
    @Override
    public int getConcurrentConnectionJoinResultsCount() {
        return ((Webapi2$ServerMsg) instance).getConcurrentConnectionJoinResultsCount();
    }

    /**
     * The index goes to the message unchanged. The builder makes no range check of its own, so an
     * index of -1, or one equal to the count, reaches the message's lookup as is.
     */
    @Override
    public UserSession2$ConcurrentConnectionJoin getConcurrentConnectionJoinResults(int index) {
        return ((Webapi2$ServerMsg) instance).getConcurrentConnectionJoinResults(index);
    }

    /**
     * Overwrites the element at index in place, so the count stays the same. With [A, B, C],
     * setting index 1 to X gives [A, X, C], where an append would have given four elements.
     */
    public Webapi2$ServerMsg$Builder setConcurrentConnectionJoinResults(int index,
            UserSession2$ConcurrentConnectionJoin value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setConcurrentConnectionJoinResults(index, value);
        return this;
    }

    /**
     * build() on the supplied builder runs once, here, and its result is what gets stored at
     * index. Later edits to builderForValue leave this element as it was.
     */
    public Webapi2$ServerMsg$Builder setConcurrentConnectionJoinResults(int index,
            UserSession2$ConcurrentConnectionJoin$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setConcurrentConnectionJoinResults(index, builderForValue.build());
        return this;
    }

    /**
     * Appends at the end. Starting from an empty list, adding A and then B gives a count of 2 with
     * A at index 0. This method makes no duplicate check before passing value on.
     */
    public Webapi2$ServerMsg$Builder addConcurrentConnectionJoinResults(
            UserSession2$ConcurrentConnectionJoin value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addConcurrentConnectionJoinResults(value);
        return this;
    }

    /**
     * Inserts before the element now at index and shifts later elements up. With [A, B], inserting
     * X at 1 gives [A, X, B]. An index equal to the count appends, so inserting at 2 into [A, B]
     * gives [A, B, X].
     */
    public Webapi2$ServerMsg$Builder addConcurrentConnectionJoinResults(int index,
            UserSession2$ConcurrentConnectionJoin value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addConcurrentConnectionJoinResults(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder addConcurrentConnectionJoinResults(
            UserSession2$ConcurrentConnectionJoin$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addConcurrentConnectionJoinResults(builderForValue.build());
        return this;
    }

    /**
     * Combines the insert and builder forms: the builder is built first, then its result is
     * inserted at index, with the same shift of later elements as the value form.
     */
    public Webapi2$ServerMsg$Builder addConcurrentConnectionJoinResults(int index,
            UserSession2$ConcurrentConnectionJoin$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addConcurrentConnectionJoinResults(index, builderForValue.build());
        return this;
    }

    /**
     * Takes a raw Iterable, so the compiler checks no element types. Values go to the message's
     * addAllConcurrentConnectionJoinResults in the order the Iterable yields them. With [A] stored
     * and values [B, C], the result is [A, B, C]: the method appends and does not replace.
     */
    public Webapi2$ServerMsg$Builder addAllConcurrentConnectionJoinResults(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllConcurrentConnectionJoinResults(values);
        return this;
    }

    /**
     * Empties the repeated field, so the count drops to 0. Every index is out of range afterwards
     * until new elements are added.
     */
    public Webapi2$ServerMsg$Builder clearConcurrentConnectionJoinResults() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearConcurrentConnectionJoinResults();
        return this;
    }

    /**
     * Removes one element and closes the gap. Removing index 0 from [A, B, C] leaves [B, C], and B
     * moves to index 0. When removing several elements, go from the highest index down so the
     * shift does not skip elements.
     */
    public Webapi2$ServerMsg$Builder removeConcurrentConnectionJoinResults(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeConcurrentConnectionJoinResults(index);
        return this;
    }

    /**
     * Presence of LoggedOff is read from the current instance only. A builder made from the
     * default starts with whatever presence that default has.
     */
    @Override
    public boolean hasLoggedOff() {
        return ((Webapi2$ServerMsg) instance).hasLoggedOff();
    }

    @Override
    public UserSession2$LoggedOff getLoggedOff() {
        return ((Webapi2$ServerMsg) instance).getLoggedOff();
    }

    /**
     * In a chain such as setLoggedOff(x).clearLoggedOff(), both calls run copyOnWrite(), but only
     * the first can copy. Once the instance belongs to this builder alone, the check leaves it in
     * place, so any number of writes between two build() calls costs at most one copy.
     */
    public Webapi2$ServerMsg$Builder setLoggedOff(UserSession2$LoggedOff value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setLoggedOff(value);
        return this;
    }

    /**
     * Shorthand for setLoggedOff(builderForValue.build()). The supplied builder stays usable, and
     * its later state is independent of what was stored here.
     */
    public Webapi2$ServerMsg$Builder setLoggedOff(
            UserSession2$LoggedOff$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setLoggedOff(builderForValue.build());
        return this;
    }

    /**
     * Merging a LoggedOff into an unset field and into a set one both go through the same message
     * method. The builder does not branch on hasLoggedOff() itself.
     */
    public Webapi2$ServerMsg$Builder mergeLoggedOff(UserSession2$LoggedOff value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).mergeLoggedOff(value);
        return this;
    }

    /**
     * Clearing copies first like every other write, so a message obtained from build() before this
     * call still reports its LoggedOff afterwards.
     */
    public Webapi2$ServerMsg$Builder clearLoggedOff() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearLoggedOff();
        return this;
    }

    /**
     * Reads presence without copying. Before reading the stored value, check this rather than
     * relying on the getter's result.
     */
    @Override
    public boolean hasPasswordChangeResult() {
        return ((Webapi2$ServerMsg) instance).hasPasswordChangeResult();
    }

    @Override
    public UserSession2$PasswordChangeResult getPasswordChangeResult() {
        return ((Webapi2$ServerMsg) instance).getPasswordChangeResult();
    }

    /**
     * Setting a new PasswordChangeResult replaces the old one outright, with no field-by-field
     * combination. Use mergePasswordChangeResult when the stored result's other parts must
     * survive.
     */
    public Webapi2$ServerMsg$Builder setPasswordChangeResult(
            UserSession2$PasswordChangeResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setPasswordChangeResult(value);
        return this;
    }

    /**
     * The argument is built before the message setter is called. A builder passed twice therefore
     * yields two independent snapshots if it was edited between the calls.
     */
    public Webapi2$ServerMsg$Builder setPasswordChangeResult(
            UserSession2$PasswordChangeResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setPasswordChangeResult(builderForValue.build());
        return this;
    }

    /**
     * All merge logic for PasswordChangeResult lives in the message. This method only guarantees
     * the copy step and returns this for chaining.
     */
    public Webapi2$ServerMsg$Builder mergePasswordChangeResult(
            UserSession2$PasswordChangeResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).mergePasswordChangeResult(value);
        return this;
    }

    /**
     * Returns this like every write, so a clear can open a chain that rebuilds the field:
     * clearPasswordChangeResult().setPasswordChangeResult(r) leaves r stored.
     */
    public Webapi2$ServerMsg$Builder clearPasswordChangeResult() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearPasswordChangeResult();
        return this;
    }

    /**
     * The view belongs to the instance current at this call. Because copyOnWrite() can replace
     * that instance on a later write, read the list again after writing instead of keeping an
     * older view.
     */
    @Override
    public List getUserMessagesList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getUserMessagesList());
    }

    /**
     * Zero for a fresh builder made from the default only if that default's list is empty. After
     * two addUserMessages calls on such a builder the count is 2.
     */
    @Override
    public int getUserMessagesCount() {
        return ((Webapi2$ServerMsg) instance).getUserMessagesCount();
    }

    /**
     * Returns the element stored at index without copying it. To change an element, build a
     * replacement and pass it to setUserMessages.
     */
    @Override
    public UserSession2$UserMessage getUserMessages(int index) {
        return ((Webapi2$ServerMsg) instance).getUserMessages(index);
    }

    /**
     * Keeps the list length: with count 4, setting index 3 changes the last element and the count
     * stays 4. Index 4 is past the end for a set even though it is valid for an insert.
     */
    public Webapi2$ServerMsg$Builder setUserMessages(int index,
            UserSession2$UserMessage value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setUserMessages(index, value);
        return this;
    }

    /**
     * Builds builderForValue now and stores the result at index. Reusing one builder for several
     * positions gives each position its own built snapshot.
     */
    public Webapi2$ServerMsg$Builder setUserMessages(int index,
            UserSession2$UserMessage$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setUserMessages(index, builderForValue.build());
        return this;
    }

    /**
     * Appends value after the current last element. Chained calls append in call order, so
     * addUserMessages(a).addUserMessages(b) leaves b after a.
     */
    public Webapi2$ServerMsg$Builder addUserMessages(UserSession2$UserMessage value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addUserMessages(value);
        return this;
    }

    /**
     * Inserting at index k shifts elements from k onward up by one. With [A, B, C], inserting X at
     * 0 gives [X, A, B, C] and moves C from index 2 to 3.
     */
    public Webapi2$ServerMsg$Builder addUserMessages(int index,
            UserSession2$UserMessage value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addUserMessages(index, value);
        return this;
    }

    /**
     * The builder is built immediately, so the appended element is fixed at this point. Further
     * edits to builderForValue need another add or set to take effect.
     */
    public Webapi2$ServerMsg$Builder addUserMessages(
            UserSession2$UserMessage$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addUserMessages(builderForValue.build());
        return this;
    }

    public Webapi2$ServerMsg$Builder addUserMessages(int index,
            UserSession2$UserMessage$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addUserMessages(index, builderForValue.build());
        return this;
    }

    /**
     * An empty Iterable adds nothing but still triggers copyOnWrite(). Right after build(), even
     * addAllUserMessages on an empty list makes the builder switch to its own copy.
     */
    public Webapi2$ServerMsg$Builder addAllUserMessages(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllUserMessages(values);
        return this;
    }

    /**
     * After clearing, getUserMessagesCount() reads 0. An add then starts a new list at index 0.
     */
    public Webapi2$ServerMsg$Builder clearUserMessages() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearUserMessages();
        return this;
    }

    /**
     * Removing index 2 from [A, B, C, D] leaves [A, B, D], so D moves from index 3 to 2. Indexes
     * held from before the removal may now point to a different element.
     */
    public Webapi2$ServerMsg$Builder removeUserMessages(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeUserMessages(index);
        return this;
    }

    /**
     * For a size check, prefer getObtainDemoCredentialsResultsCount(). Both read the same
     * instance, but this method also creates a new unmodifiable wrapper on every call.
     */
    @Override
    public List getObtainDemoCredentialsResultsList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getObtainDemoCredentialsResultsList());
    }

    @Override
    public int getObtainDemoCredentialsResultsCount() {
        return ((Webapi2$ServerMsg) instance).getObtainDemoCredentialsResultsCount();
    }

    /**
     * The builder does not validate the index. Reading index 0 of an empty list goes straight to
     * the message's lookup.
     */
    @Override
    public UserSession2$ObtainDemoCredentialsResult getObtainDemoCredentialsResults(int index) {
        return ((Webapi2$ServerMsg) instance).getObtainDemoCredentialsResults(index);
    }

    /**
     * A set at index leaves neighbouring elements untouched. With [A, B], setting index 0 to X
     * gives [X, B].
     */
    public Webapi2$ServerMsg$Builder setObtainDemoCredentialsResults(int index,
            UserSession2$ObtainDemoCredentialsResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setObtainDemoCredentialsResults(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder setObtainDemoCredentialsResults(int index,
            UserSession2$ObtainDemoCredentialsResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setObtainDemoCredentialsResults(index, builderForValue.build());
        return this;
    }

    /**
     * Each call appends one element. Three calls on an empty list give a count of 3 with indexes
     * 0, 1 and 2 in call order.
     */
    public Webapi2$ServerMsg$Builder addObtainDemoCredentialsResults(
            UserSession2$ObtainDemoCredentialsResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addObtainDemoCredentialsResults(value);
        return this;
    }

    /**
     * Inserting at index 0 puts value first. From [A, B] it gives [X, A, B], and every earlier
     * element moves up one position.
     */
    public Webapi2$ServerMsg$Builder addObtainDemoCredentialsResults(int index,
            UserSession2$ObtainDemoCredentialsResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addObtainDemoCredentialsResults(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder addObtainDemoCredentialsResults(
            UserSession2$ObtainDemoCredentialsResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addObtainDemoCredentialsResults(builderForValue.build());
        return this;
    }

    public Webapi2$ServerMsg$Builder addObtainDemoCredentialsResults(int index,
            UserSession2$ObtainDemoCredentialsResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addObtainDemoCredentialsResults(index, builderForValue.build());
        return this;
    }

    /**
     * values may hold objects of any type, because the parameter is a raw Iterable. Any type check
     * happens inside the message's addAll method, not in this builder.
     */
    public Webapi2$ServerMsg$Builder addAllObtainDemoCredentialsResults(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllObtainDemoCredentialsResults(values);
        return this;
    }

    /**
     * Clearing the list needs no index and works on an empty list as well. It still runs
     * copyOnWrite() first.
     */
    public Webapi2$ServerMsg$Builder clearObtainDemoCredentialsResults() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearObtainDemoCredentialsResults();
        return this;
    }

    /**
     * After removing index 1 from [A, B, C], the count drops from 3 to 2, and index 2 is no longer
     * valid for get or set.
     */
    public Webapi2$ServerMsg$Builder removeObtainDemoCredentialsResults(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeObtainDemoCredentialsResults(index);
        return this;
    }

    /**
     * The returned list cannot be used to add results. Calling add on it throws
     * UnsupportedOperationException, which keeps every change routed through copyOnWrite().
     */
    @Override
    public List getUserSessionStateResultsList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getUserSessionStateResultsList());
    }

    /**
     * Count and indexed get read the same instance. A loop from 0 to count minus 1 with
     * getUserSessionStateResults therefore visits each element once, provided no write happens
     * inside the loop.
     */
    @Override
    public int getUserSessionStateResultsCount() {
        return ((Webapi2$ServerMsg) instance).getUserSessionStateResultsCount();
    }

    @Override
    public UserSession2$UserSessionStateResult getUserSessionStateResults(int index) {
        return ((Webapi2$ServerMsg) instance).getUserSessionStateResults(index);
    }

    /**
     * Replaces one stored UserSessionStateResult. The list keeps its order and length, so with [A,
     * B, C], setting index 2 to X gives [A, B, X].
     */
    public Webapi2$ServerMsg$Builder setUserSessionStateResults(int index,
            UserSession2$UserSessionStateResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setUserSessionStateResults(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder setUserSessionStateResults(int index,
            UserSession2$UserSessionStateResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setUserSessionStateResults(index, builderForValue.build());
        return this;
    }

    /**
     * Appends the given result. An element equal to one already present is passed on like any
     * other, since this method makes no comparison.
     */
    public Webapi2$ServerMsg$Builder addUserSessionStateResults(
            UserSession2$UserSessionStateResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addUserSessionStateResults(value);
        return this;
    }

    public Webapi2$ServerMsg$Builder addUserSessionStateResults(int index,
            UserSession2$UserSessionStateResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addUserSessionStateResults(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder addUserSessionStateResults(
            UserSession2$UserSessionStateResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addUserSessionStateResults(builderForValue.build());
        return this;
    }

    /**
     * Builds builderForValue first, then inserts at index. With [A] and index 0, the new element
     * ends up before A, giving two elements.
     */
    public Webapi2$ServerMsg$Builder addUserSessionStateResults(int index,
            UserSession2$UserSessionStateResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addUserSessionStateResults(index, builderForValue.build());
        return this;
    }

    /**
     * Appends every element of values after the current ones. Calling it twice with [X] yields two
     * X elements, because the method appends and does not deduplicate.
     */
    public Webapi2$ServerMsg$Builder addAllUserSessionStateResults(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllUserSessionStateResults(values);
        return this;
    }

    /**
     * Empties the list in the builder's instance only. A message obtained from an earlier build()
     * keeps its elements because of the copy step.
     */
    public Webapi2$ServerMsg$Builder clearUserSessionStateResults() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearUserSessionStateResults();
        return this;
    }

    /**
     * Removing shifts later elements down by one. Removing index 0 twice from [A, B, C] removes A
     * and then B, leaving [C].
     */
    public Webapi2$ServerMsg$Builder removeUserSessionStateResults(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeUserSessionStateResults(index);
        return this;
    }

    /**
     * Presence is read from the instance as it stands after every earlier write on this builder.
     */
    @Override
    public boolean hasPing() {
        return ((Webapi2$ServerMsg) instance).hasPing();
    }

    @Override
    public UserSession2$Ping getPing() {
        return ((Webapi2$ServerMsg) instance).getPing();
    }

    /**
     * Stores value as the single Ping of the message. A second setPing replaces the first, because
     * this field holds one message, not a list.
     */
    public Webapi2$ServerMsg$Builder setPing(UserSession2$Ping value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setPing(value);
        return this;
    }

    /**
     * Shorthand for setPing(builderForValue.build()). The build happens now, after the copy step.
     */
    public Webapi2$ServerMsg$Builder setPing(
            UserSession2$Ping$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setPing(builderForValue.build());
        return this;
    }

    /**
     * Combines value with the stored Ping through the message's mergePing. The builder adds no
     * logic beyond the copy and the chaining return.
     */
    public Webapi2$ServerMsg$Builder mergePing(UserSession2$Ping value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).mergePing(value);
        return this;
    }

    /**
     * Clears the Ping field only. Other fields, including Pong, keep their values.
     */
    public Webapi2$ServerMsg$Builder clearPing() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearPing();
        return this;
    }

    /**
     * Like hasPing, this reads without copying. It can be checked as often as needed without
     * affecting a built message.
     */
    @Override
    public boolean hasPong() {
        return ((Webapi2$ServerMsg) instance).hasPong();
    }

    @Override
    public UserSession2$Pong getPong() {
        return ((Webapi2$ServerMsg) instance).getPong();
    }

    /**
     * Replaces the stored Pong. A message built before this call keeps its earlier Pong, because
     * copyOnWrite() ran first.
     */
    public Webapi2$ServerMsg$Builder setPong(UserSession2$Pong value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setPong(value);
        return this;
    }

    public Webapi2$ServerMsg$Builder setPong(
            UserSession2$Pong$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setPong(builderForValue.build());
        return this;
    }

    /**
     * mergePong passes value to the message's merge method. To discard the old Pong completely,
     * call setPong instead.
     */
    public Webapi2$ServerMsg$Builder mergePong(UserSession2$Pong value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).mergePong(value);
        return this;
    }

    /**
     * Clears the Pong field in the builder's instance. A later hasPong() reads whatever presence
     * that clear leaves.
     */
    public Webapi2$ServerMsg$Builder clearPong() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearPong();
        return this;
    }

    /**
     * Reads whether a LogonRoutineServer is present in the current instance. No copy is made.
     */
    @Override
    public boolean hasLogonRoutineServer() {
        return ((Webapi2$ServerMsg) instance).hasLogonRoutineServer();
    }

    @Override
    public UserSession2$LogonRoutineServer getLogonRoutineServer() {
        return ((Webapi2$ServerMsg) instance).getLogonRoutineServer();
    }

    /**
     * Stores one LogonRoutineServer, replacing any earlier one. Call order decides which value
     * remains when several sets are chained.
     */
    public Webapi2$ServerMsg$Builder setLogonRoutineServer(UserSession2$LogonRoutineServer value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setLogonRoutineServer(value);
        return this;
    }

    /**
     * The argument builder is built at call time, and its result is stored. Edits to
     * builderForValue after this call are not visible here.
     */
    public Webapi2$ServerMsg$Builder setLogonRoutineServer(
            UserSession2$LogonRoutineServer$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setLogonRoutineServer(builderForValue.build());
        return this;
    }

    /**
     * Delegates combination with the stored LogonRoutineServer to the message. The copy step runs
     * before the call even when the field was unset.
     */
    public Webapi2$ServerMsg$Builder mergeLogonRoutineServer(UserSession2$LogonRoutineServer value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).mergeLogonRoutineServer(value);
        return this;
    }

    /**
     * Clears the field for later builds only. Earlier built messages keep their values because the
     * instance is copied first.
     */
    public Webapi2$ServerMsg$Builder clearLogonRoutineServer() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearLogonRoutineServer();
        return this;
    }

    /**
     * A read-only presence check that does not trigger copyOnWrite().
     */
    @Override
    public boolean hasPasswordChangeRoutineServer() {
        return ((Webapi2$ServerMsg) instance).hasPasswordChangeRoutineServer();
    }

    @Override
    public UserSession2$PasswordChangeRoutineServer getPasswordChangeRoutineServer() {
        return ((Webapi2$ServerMsg) instance).getPasswordChangeRoutineServer();
    }

    /**
     * Replaces the stored PasswordChangeRoutineServer outright. Chaining this after
     * mergePasswordChangeRoutineServer discards the merged result.
     */
    public Webapi2$ServerMsg$Builder setPasswordChangeRoutineServer(
            UserSession2$PasswordChangeRoutineServer value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setPasswordChangeRoutineServer(value);
        return this;
    }

    /**
     * Calls build() on builderForValue between the copy step and the message setter. If build()
     * throws, the field keeps its previous value.
     */
    public Webapi2$ServerMsg$Builder setPasswordChangeRoutineServer(
            UserSession2$PasswordChangeRoutineServer$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setPasswordChangeRoutineServer(builderForValue.build());
        return this;
    }

    /**
     * The message's merge method decides how value combines with the stored one. This method only
     * ensures the write lands on the builder's own copy.
     */
    public Webapi2$ServerMsg$Builder mergePasswordChangeRoutineServer(
            UserSession2$PasswordChangeRoutineServer value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).mergePasswordChangeRoutineServer(value);
        return this;
    }

    /**
     * Clears the field. Like every write, it returns this, so further calls can follow in the same
     * chain.
     */
    public Webapi2$ServerMsg$Builder clearPasswordChangeRoutineServer() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearPasswordChangeRoutineServer();
        return this;
    }

    /**
     * Returns a read-only wrapper typed as a raw List. Elements come back as Object and must be
     * cast to UserSession2$SetCollapsingLevelResult by the caller.
     */
    @Override
    public List getSetCollapsingLevelResultsList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getSetCollapsingLevelResultsList());
    }

    @Override
    public int getSetCollapsingLevelResultsCount() {
        return ((Webapi2$ServerMsg) instance).getSetCollapsingLevelResultsCount();
    }

    /**
     * Reads the element at index from the current instance. The index is passed unchanged, with no
     * check in the builder.
     */
    @Override
    public UserSession2$SetCollapsingLevelResult getSetCollapsingLevelResults(int index) {
        return ((Webapi2$ServerMsg) instance).getSetCollapsingLevelResults(index);
    }

    /**
     * Overwrites one element and keeps the count. With [A, B, C], setting index 1 to X gives [A,
     * X, C].
     */
    public Webapi2$ServerMsg$Builder setSetCollapsingLevelResults(int index,
            UserSession2$SetCollapsingLevelResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setSetCollapsingLevelResults(index, value);
        return this;
    }

    /**
     * The explicit cast is applied to build()'s result before the message call. If build()
     * returned another runtime type, ClassCastException would be thrown after copyOnWrite() but
     * before the list is touched, so the element at index would stay as it was.
     */
    public Webapi2$ServerMsg$Builder setSetCollapsingLevelResults(int index,
            UserSession2$SetCollapsingLevelResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setSetCollapsingLevelResults(index, (UserSession2$SetCollapsingLevelResult) builderForValue.build());
        return this;
    }

    /**
     * Appends value at the end. Adding to a list of count 2 puts it at index 2.
     */
    public Webapi2$ServerMsg$Builder addSetCollapsingLevelResults(
            UserSession2$SetCollapsingLevelResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addSetCollapsingLevelResults(value);
        return this;
    }

    /**
     * Inserts at index and shifts the rest up. With [A, B], inserting X at 1 gives [A, X, B].
     */
    public Webapi2$ServerMsg$Builder addSetCollapsingLevelResults(int index,
            UserSession2$SetCollapsingLevelResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addSetCollapsingLevelResults(index, value);
        return this;
    }

    /**
     * The cast on build()'s result happens before the append. A failed cast leaves the list length
     * unchanged.
     */
    public Webapi2$ServerMsg$Builder addSetCollapsingLevelResults(
            UserSession2$SetCollapsingLevelResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addSetCollapsingLevelResults((UserSession2$SetCollapsingLevelResult) builderForValue.build());
        return this;
    }

    /**
     * Builds, casts, then inserts at index. With count 0, only index 0 is an insert position.
     */
    public Webapi2$ServerMsg$Builder addSetCollapsingLevelResults(int index,
            UserSession2$SetCollapsingLevelResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addSetCollapsingLevelResults(index, (UserSession2$SetCollapsingLevelResult) builderForValue.build());
        return this;
    }

    /**
     * The raw Iterable is passed through unchanged to the message's addAll method, which appends
     * values after the current elements.
     */
    public Webapi2$ServerMsg$Builder addAllSetCollapsingLevelResults(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllSetCollapsingLevelResults(values);
        return this;
    }

    /**
     * Empties the list. getSetCollapsingLevelResultsCount() reads 0 afterwards.
     */
    public Webapi2$ServerMsg$Builder clearSetCollapsingLevelResults() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearSetCollapsingLevelResults();
        return this;
    }

    /**
     * Removing index 1 from [A, B, C] leaves [A, C], so C moves from index 2 to 1.
     */
    public Webapi2$ServerMsg$Builder removeSetCollapsingLevelResults(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeSetCollapsingLevelResults(index);
        return this;
    }

    /**
     * A view on the current instance's list. Writing through it throws
     * UnsupportedOperationException, and changes must use the builder methods.
     */
    @Override
    public List getInformationReportsList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getInformationReportsList());
    }

    @Override
    public int getInformationReportsCount() {
        return ((Webapi2$ServerMsg) instance).getInformationReportsCount();
    }

    /**
     * Returns the Webapi2$InformationReport at index as stored. The builder makes no copy of its
     * own.
     */
    @Override
    public Webapi2$InformationReport getInformationReports(int index) {
        return ((Webapi2$ServerMsg) instance).getInformationReports(index);
    }

    /**
     * Replaces one report in place. The list length is unchanged, so with count 5, indexes 0 to 4
     * can be set.
     */
    public Webapi2$ServerMsg$Builder setInformationReports(int index,
            Webapi2$InformationReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setInformationReports(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder setInformationReports(int index,
            Webapi2$InformationReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setInformationReports(index, builderForValue.build());
        return this;
    }

    /**
     * Appends one report. Chained adds keep call order.
     */
    public Webapi2$ServerMsg$Builder addInformationReports(Webapi2$InformationReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addInformationReports(value);
        return this;
    }

    /**
     * Inserting at the current count appends, while inserting at 0 prepends. From [A, B], index 2
     * gives [A, B, X] and index 0 gives [X, A, B].
     */
    public Webapi2$ServerMsg$Builder addInformationReports(int index,
            Webapi2$InformationReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addInformationReports(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder addInformationReports(
            Webapi2$InformationReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addInformationReports(builderForValue.build());
        return this;
    }

    public Webapi2$ServerMsg$Builder addInformationReports(int index,
            Webapi2$InformationReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addInformationReports(index, builderForValue.build());
        return this;
    }

    /**
     * Appends all values in iteration order. An empty Iterable leaves the list unchanged but still
     * copies a built instance first.
     */
    public Webapi2$ServerMsg$Builder addAllInformationReports(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllInformationReports(values);
        return this;
    }

    /**
     * Clears all reports from the builder's instance. A previously built message keeps its
     * reports.
     */
    public Webapi2$ServerMsg$Builder clearInformationReports() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearInformationReports();
        return this;
    }

    /**
     * Removing shifts later reports down by one index.
     */
    public Webapi2$ServerMsg$Builder removeInformationReports(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeInformationReports(index);
        return this;
    }

    /**
     * The wrapper blocks writes through the returned list. The raw type means elements need a cast
     * to Order2$OrderRequestReject.
     */
    @Override
    public List getOrderRequestRejectsList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getOrderRequestRejectsList());
    }

    @Override
    public int getOrderRequestRejectsCount() {
        return ((Webapi2$ServerMsg) instance).getOrderRequestRejectsCount();
    }

    /**
     * Index lookup goes straight to the message, and the builder makes no range check first.
     */
    @Override
    public Order2$OrderRequestReject getOrderRequestRejects(int index) {
        return ((Webapi2$ServerMsg) instance).getOrderRequestRejects(index);
    }

    /**
     * Overwrites the reject at index. With [A, B], setting index 1 to X gives [A, X].
     */
    public Webapi2$ServerMsg$Builder setOrderRequestRejects(int index,
            Order2$OrderRequestReject value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setOrderRequestRejects(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder setOrderRequestRejects(int index,
            Order2$OrderRequestReject$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setOrderRequestRejects(index, builderForValue.build());
        return this;
    }

    /**
     * Appends a reject. This method makes no duplicate check, so identical rejects can be added
     * twice.
     */
    public Webapi2$ServerMsg$Builder addOrderRequestRejects(Order2$OrderRequestReject value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addOrderRequestRejects(value);
        return this;
    }

    /**
     * Inserts at index, moving elements at and after it up by one.
     */
    public Webapi2$ServerMsg$Builder addOrderRequestRejects(int index,
            Order2$OrderRequestReject value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addOrderRequestRejects(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder addOrderRequestRejects(
            Order2$OrderRequestReject$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addOrderRequestRejects(builderForValue.build());
        return this;
    }

    public Webapi2$ServerMsg$Builder addOrderRequestRejects(int index,
            Order2$OrderRequestReject$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addOrderRequestRejects(index, builderForValue.build());
        return this;
    }

    /**
     * Appends each element of values in order after the current rejects.
     */
    public Webapi2$ServerMsg$Builder addAllOrderRequestRejects(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllOrderRequestRejects(values);
        return this;
    }

    /**
     * Resets the list to empty, so the count becomes 0.
     */
    public Webapi2$ServerMsg$Builder clearOrderRequestRejects() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearOrderRequestRejects();
        return this;
    }

    /**
     * With [A, B, C], removing index 2 leaves [A, B]. Index 2 is then out of range.
     */
    public Webapi2$ServerMsg$Builder removeOrderRequestRejects(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeOrderRequestRejects(index);
        return this;
    }

    /**
     * Read-only view of the current list. Fetch it again after writes, because copyOnWrite() may
     * replace the instance it came from.
     */
    @Override
    public List getTradeSubscriptionStatusesList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getTradeSubscriptionStatusesList());
    }

    @Override
    public int getTradeSubscriptionStatusesCount() {
        return ((Webapi2$ServerMsg) instance).getTradeSubscriptionStatusesCount();
    }

    /**
     * Returns the stored TradeRouting2$TradeSubscriptionStatus at index. No copy is made here.
     */
    @Override
    public TradeRouting2$TradeSubscriptionStatus getTradeSubscriptionStatuses(int index) {
        return ((Webapi2$ServerMsg) instance).getTradeSubscriptionStatuses(index);
    }

    /**
     * Keeps the list length and replaces one element.
     */
    public Webapi2$ServerMsg$Builder setTradeSubscriptionStatuses(int index,
            TradeRouting2$TradeSubscriptionStatus value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setTradeSubscriptionStatuses(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder setTradeSubscriptionStatuses(int index,
            TradeRouting2$TradeSubscriptionStatus$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setTradeSubscriptionStatuses(index, builderForValue.build());
        return this;
    }

    /**
     * Appends one status. Three chained adds give indexes 0, 1 and 2 in call order.
     */
    public Webapi2$ServerMsg$Builder addTradeSubscriptionStatuses(
            TradeRouting2$TradeSubscriptionStatus value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addTradeSubscriptionStatuses(value);
        return this;
    }

    /**
     * Inserting at 0 into [A] gives [X, A].
     */
    public Webapi2$ServerMsg$Builder addTradeSubscriptionStatuses(int index,
            TradeRouting2$TradeSubscriptionStatus value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addTradeSubscriptionStatuses(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder addTradeSubscriptionStatuses(
            TradeRouting2$TradeSubscriptionStatus$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addTradeSubscriptionStatuses(builderForValue.build());
        return this;
    }

    public Webapi2$ServerMsg$Builder addTradeSubscriptionStatuses(int index,
            TradeRouting2$TradeSubscriptionStatus$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addTradeSubscriptionStatuses(index, builderForValue.build());
        return this;
    }

    /**
     * Appends everything values yields. The raw Iterable parameter means the compiler does not
     * check element types.
     */
    public Webapi2$ServerMsg$Builder addAllTradeSubscriptionStatuses(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllTradeSubscriptionStatuses(values);
        return this;
    }

    /**
     * Clears all statuses in the builder's own copy.
     */
    public Webapi2$ServerMsg$Builder clearTradeSubscriptionStatuses() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearTradeSubscriptionStatuses();
        return this;
    }

    /**
     * Later statuses shift down by one after removal.
     */
    public Webapi2$ServerMsg$Builder removeTradeSubscriptionStatuses(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeTradeSubscriptionStatuses(index);
        return this;
    }

    /**
     * Each call creates a new unmodifiable wrapper over the current list.
     */
    @Override
    public List getTradeSnapshotCompletionsList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getTradeSnapshotCompletionsList());
    }

    @Override
    public int getTradeSnapshotCompletionsCount() {
        return ((Webapi2$ServerMsg) instance).getTradeSnapshotCompletionsCount();
    }

    /**
     * The index is passed to the message unchanged.
     */
    @Override
    public TradeRouting2$TradeSnapshotCompletion getTradeSnapshotCompletions(int index) {
        return ((Webapi2$ServerMsg) instance).getTradeSnapshotCompletions(index);
    }

    /**
     * Replaces the completion at index without changing the count.
     */
    public Webapi2$ServerMsg$Builder setTradeSnapshotCompletions(int index,
            TradeRouting2$TradeSnapshotCompletion value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setTradeSnapshotCompletions(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder setTradeSnapshotCompletions(int index,
            TradeRouting2$TradeSnapshotCompletion$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setTradeSnapshotCompletions(index, builderForValue.build());
        return this;
    }

    /**
     * Appends at the end of the list.
     */
    public Webapi2$ServerMsg$Builder addTradeSnapshotCompletions(
            TradeRouting2$TradeSnapshotCompletion value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addTradeSnapshotCompletions(value);
        return this;
    }

    /**
     * Inserting at index 1 into [A, B] gives [A, X, B].
     */
    public Webapi2$ServerMsg$Builder addTradeSnapshotCompletions(int index,
            TradeRouting2$TradeSnapshotCompletion value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addTradeSnapshotCompletions(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder addTradeSnapshotCompletions(
            TradeRouting2$TradeSnapshotCompletion$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addTradeSnapshotCompletions(builderForValue.build());
        return this;
    }

    public Webapi2$ServerMsg$Builder addTradeSnapshotCompletions(int index,
            TradeRouting2$TradeSnapshotCompletion$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addTradeSnapshotCompletions(index, builderForValue.build());
        return this;
    }

    /**
     * Appends values in iteration order after the existing completions.
     */
    public Webapi2$ServerMsg$Builder addAllTradeSnapshotCompletions(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllTradeSnapshotCompletions(values);
        return this;
    }

    /**
     * Empties the completions list.
     */
    public Webapi2$ServerMsg$Builder clearTradeSnapshotCompletions() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearTradeSnapshotCompletions();
        return this;
    }

    /**
     * With [A, B], removing index 0 leaves [B] at index 0.
     */
    public Webapi2$ServerMsg$Builder removeTradeSnapshotCompletions(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeTradeSnapshotCompletions(index);
        return this;
    }

    /**
     * Elements of the raw List are Order2$OrderStatus objects from the current instance, so
     * callers cast them.
     */
    @Override
    public List getOrderStatusesList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getOrderStatusesList());
    }

    @Override
    public int getOrderStatusesCount() {
        return ((Webapi2$ServerMsg) instance).getOrderStatusesCount();
    }

    /**
     * Reads one status by index, with no builder-side range check.
     */
    @Override
    public Order2$OrderStatus getOrderStatuses(int index) {
        return ((Webapi2$ServerMsg) instance).getOrderStatuses(index);
    }

    /**
     * Replaces one status in place. With [A, B, C], setting index 0 gives [X, B, C].
     */
    public Webapi2$ServerMsg$Builder setOrderStatuses(int index,
            Order2$OrderStatus value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setOrderStatuses(index, value);
        return this;
    }

    /**
     * Builds, then casts to Order2$OrderStatus before storing. A failed cast throws before the
     * element at index changes.
     */
    public Webapi2$ServerMsg$Builder setOrderStatuses(int index,
            Order2$OrderStatus$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setOrderStatuses(index, (Order2$OrderStatus) builderForValue.build());
        return this;
    }

    /**
     * Appends a status after the current last one.
     */
    public Webapi2$ServerMsg$Builder addOrderStatuses(Order2$OrderStatus value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addOrderStatuses(value);
        return this;
    }

    /**
     * Inserts at index, shifting later statuses up.
     */
    public Webapi2$ServerMsg$Builder addOrderStatuses(int index,
            Order2$OrderStatus value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addOrderStatuses(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder addOrderStatuses(
            Order2$OrderStatus$Builder builderForValue) {
        // The cast runs before the append, so the list length changes only if the cast succeeds.
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addOrderStatuses((Order2$OrderStatus) builderForValue.build());
        return this;
    }

    public Webapi2$ServerMsg$Builder addOrderStatuses(int index,
            Order2$OrderStatus$Builder builderForValue) {
        // Builds, casts, then inserts at index. From [A], index 1 gives [A, X].
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addOrderStatuses(index, (Order2$OrderStatus) builderForValue.build());
        return this;
    }

    /**
     * Appends all values, in the order iterated.
     */
    public Webapi2$ServerMsg$Builder addAllOrderStatuses(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllOrderStatuses(values);
        return this;
    }

    /**
     * Clears every status. The count becomes 0.
     */
    public Webapi2$ServerMsg$Builder clearOrderStatuses() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearOrderStatuses();
        return this;
    }

    /**
     * Removal closes the gap at index.
     */
    public Webapi2$ServerMsg$Builder removeOrderStatuses(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeOrderStatuses(index);
        return this;
    }

    /**
     * A read-only wrapper. Writes must use the builder methods, which copy first.
     */
    @Override
    public List getPositionStatusesList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getPositionStatusesList());
    }

    @Override
    public int getPositionStatusesCount() {
        return ((Webapi2$ServerMsg) instance).getPositionStatusesCount();
    }

    /**
     * Returns the stored element unchanged.
     */
    @Override
    public TradeRouting2$PositionStatus getPositionStatuses(int index) {
        return ((Webapi2$ServerMsg) instance).getPositionStatuses(index);
    }

    /**
     * Set keeps the count, while add would increase it.
     */
    public Webapi2$ServerMsg$Builder setPositionStatuses(int index,
            TradeRouting2$PositionStatus value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setPositionStatuses(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder setPositionStatuses(int index,
            TradeRouting2$PositionStatus$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setPositionStatuses(index, builderForValue.build());
        return this;
    }

    /**
     * Appends one position status.
     */
    public Webapi2$ServerMsg$Builder addPositionStatuses(
            TradeRouting2$PositionStatus value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addPositionStatuses(value);
        return this;
    }

    /**
     * Inserting at the count appends. From [A, B], index 2 gives [A, B, X].
     */
    public Webapi2$ServerMsg$Builder addPositionStatuses(int index,
            TradeRouting2$PositionStatus value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addPositionStatuses(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder addPositionStatuses(
            TradeRouting2$PositionStatus$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addPositionStatuses(builderForValue.build());
        return this;
    }

    public Webapi2$ServerMsg$Builder addPositionStatuses(int index,
            TradeRouting2$PositionStatus$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addPositionStatuses(index, builderForValue.build());
        return this;
    }

    /**
     * Appends values after the existing elements. It does not replace them.
     */
    public Webapi2$ServerMsg$Builder addAllPositionStatuses(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllPositionStatuses(values);
        return this;
    }

    /**
     * Clears all position statuses.
     */
    public Webapi2$ServerMsg$Builder clearPositionStatuses() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearPositionStatuses();
        return this;
    }

    /**
     * Removing index 1 from [A, B, C] gives [A, C].
     */
    public Webapi2$ServerMsg$Builder removePositionStatuses(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removePositionStatuses(index);
        return this;
    }

    /**
     * Raw-typed read-only view. Elements are TradeRouting2$CollateralStatus objects and need a
     * cast.
     */
    @Override
    public List getCollateralStatusesList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getCollateralStatusesList());
    }

    @Override
    public int getCollateralStatusesCount() {
        return ((Webapi2$ServerMsg) instance).getCollateralStatusesCount();
    }

    /**
     * Index lookup with no range check in the builder.
     */
    @Override
    public TradeRouting2$CollateralStatus getCollateralStatuses(int index) {
        return ((Webapi2$ServerMsg) instance).getCollateralStatuses(index);
    }

    /**
     * Replaces one element. With [A], setting index 0 gives [X].
     */
    public Webapi2$ServerMsg$Builder setCollateralStatuses(int index,
            TradeRouting2$CollateralStatus value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setCollateralStatuses(index, value);
        return this;
    }

    /**
     * The cast on build()'s result precedes the message call. A failure leaves the element at
     * index intact.
     */
    public Webapi2$ServerMsg$Builder setCollateralStatuses(int index,
            TradeRouting2$CollateralStatus$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setCollateralStatuses(index, (TradeRouting2$CollateralStatus) builderForValue.build());
        return this;
    }

    /**
     * Appends at the end.
     */
    public Webapi2$ServerMsg$Builder addCollateralStatuses(
            TradeRouting2$CollateralStatus value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addCollateralStatuses(value);
        return this;
    }

    /**
     * Inserts and shifts later elements up.
     */
    public Webapi2$ServerMsg$Builder addCollateralStatuses(int index,
            TradeRouting2$CollateralStatus value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addCollateralStatuses(index, value);
        return this;
    }

    /**
     * Builds and casts before appending, so a failed cast leaves the count unchanged.
     */
    public Webapi2$ServerMsg$Builder addCollateralStatuses(
            TradeRouting2$CollateralStatus$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addCollateralStatuses((TradeRouting2$CollateralStatus) builderForValue.build());
        return this;
    }

    /**
     * Builds, casts and inserts at index.
     */
    public Webapi2$ServerMsg$Builder addCollateralStatuses(int index,
            TradeRouting2$CollateralStatus$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addCollateralStatuses(index, (TradeRouting2$CollateralStatus) builderForValue.build());
        return this;
    }

    /**
     * Appends each element of values in order.
     */
    public Webapi2$ServerMsg$Builder addAllCollateralStatuses(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllCollateralStatuses(values);
        return this;
    }

    /**
     * Clears the list.
     */
    public Webapi2$ServerMsg$Builder clearCollateralStatuses() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearCollateralStatuses();
        return this;
    }

    /**
     * Later elements move down one index.
     */
    public Webapi2$ServerMsg$Builder removeCollateralStatuses(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeCollateralStatuses(index);
        return this;
    }

    /**
     * A new unmodifiable wrapper is returned on each call. Use the count method for size checks.
     */
    @Override
    public List getMarketDataSubscriptionStatusesList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getMarketDataSubscriptionStatusesList());
    }

    @Override
    public int getMarketDataSubscriptionStatusesCount() {
        return ((Webapi2$ServerMsg) instance).getMarketDataSubscriptionStatusesCount();
    }

    /**
     * Returns the subscription status at index as stored.
     */
    @Override
    public MarketData2$MarketDataSubscriptionStatus getMarketDataSubscriptionStatuses(int index) {
        return ((Webapi2$ServerMsg) instance).getMarketDataSubscriptionStatuses(index);
    }

    /**
     * Replaces one element and keeps the count.
     */
    public Webapi2$ServerMsg$Builder setMarketDataSubscriptionStatuses(int index,
            MarketData2$MarketDataSubscriptionStatus value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setMarketDataSubscriptionStatuses(index, value);
        return this;
    }

    /**
     * Builds, casts, then sets. ClassCastException would be thrown after the copy step but before
     * the list changes.
     */
    public Webapi2$ServerMsg$Builder setMarketDataSubscriptionStatuses(int index,
            MarketData2$MarketDataSubscriptionStatus$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setMarketDataSubscriptionStatuses(index, (MarketData2$MarketDataSubscriptionStatus) builderForValue.build());
        return this;
    }

    /**
     * Appends one status.
     */
    public Webapi2$ServerMsg$Builder addMarketDataSubscriptionStatuses(
            MarketData2$MarketDataSubscriptionStatus value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addMarketDataSubscriptionStatuses(value);
        return this;
    }

    /**
     * Inserting at 0 puts value first. From [A, B] it gives [X, A, B].
     */
    public Webapi2$ServerMsg$Builder addMarketDataSubscriptionStatuses(int index,
            MarketData2$MarketDataSubscriptionStatus value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addMarketDataSubscriptionStatuses(index, value);
        return this;
    }

    /**
     * Builds and casts before the append.
     */
    public Webapi2$ServerMsg$Builder addMarketDataSubscriptionStatuses(
            MarketData2$MarketDataSubscriptionStatus$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addMarketDataSubscriptionStatuses((MarketData2$MarketDataSubscriptionStatus) builderForValue.build());
        return this;
    }

    /**
     * Builds, casts and inserts at index.
     */
    public Webapi2$ServerMsg$Builder addMarketDataSubscriptionStatuses(int index,
            MarketData2$MarketDataSubscriptionStatus$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addMarketDataSubscriptionStatuses(index, (MarketData2$MarketDataSubscriptionStatus) builderForValue.build());
        return this;
    }

    /**
     * Appends all values in iteration order.
     */
    public Webapi2$ServerMsg$Builder addAllMarketDataSubscriptionStatuses(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllMarketDataSubscriptionStatuses(values);
        return this;
    }

    /**
     * Clears the list, so the count becomes 0.
     */
    public Webapi2$ServerMsg$Builder clearMarketDataSubscriptionStatuses() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearMarketDataSubscriptionStatuses();
        return this;
    }

    /**
     * Removing index 0 from [A, B] leaves [B].
     */
    public Webapi2$ServerMsg$Builder removeMarketDataSubscriptionStatuses(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeMarketDataSubscriptionStatuses(index);
        return this;
    }

    /**
     * View of the current list. It is not updated if a later write replaces the instance.
     */
    @Override
    public List getRealTimeMarketDataList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getRealTimeMarketDataList());
    }

    @Override
    public int getRealTimeMarketDataCount() {
        return ((Webapi2$ServerMsg) instance).getRealTimeMarketDataCount();
    }

    /**
     * Returns one market data element by index.
     */
    @Override
    public MarketData2$RealTimeMarketData getRealTimeMarketData(int index) {
        return ((Webapi2$ServerMsg) instance).getRealTimeMarketData(index);
    }

    /**
     * Overwrites at index and keeps the length.
     */
    public Webapi2$ServerMsg$Builder setRealTimeMarketData(int index,
            MarketData2$RealTimeMarketData value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setRealTimeMarketData(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder setRealTimeMarketData(int index,
            MarketData2$RealTimeMarketData$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setRealTimeMarketData(index, builderForValue.build());
        return this;
    }

    /**
     * Appends at the end.
     */
    public Webapi2$ServerMsg$Builder addRealTimeMarketData(
            MarketData2$RealTimeMarketData value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addRealTimeMarketData(value);
        return this;
    }

    /**
     * Inserts at index and shifts later elements.
     */
    public Webapi2$ServerMsg$Builder addRealTimeMarketData(int index,
            MarketData2$RealTimeMarketData value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addRealTimeMarketData(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder addRealTimeMarketData(
            MarketData2$RealTimeMarketData$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addRealTimeMarketData(builderForValue.build());
        return this;
    }

    public Webapi2$ServerMsg$Builder addRealTimeMarketData(int index,
            MarketData2$RealTimeMarketData$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addRealTimeMarketData(index, builderForValue.build());
        return this;
    }

    /**
     * Appends values after existing elements.
     */
    public Webapi2$ServerMsg$Builder addAllRealTimeMarketData(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllRealTimeMarketData(values);
        return this;
    }

    /**
     * Clears all elements.
     */
    public Webapi2$ServerMsg$Builder clearRealTimeMarketData() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearRealTimeMarketData();
        return this;
    }

    /**
     * Removal shifts later elements down.
     */
    public Webapi2$ServerMsg$Builder removeRealTimeMarketData(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeRealTimeMarketData(index);
        return this;
    }

    /**
     * Read-only wrapper. Writes through it throw UnsupportedOperationException.
     */
    @Override
    public List getReadUserAttributeResultsList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getReadUserAttributeResultsList());
    }

    @Override
    public int getReadUserAttributeResultsCount() {
        return ((Webapi2$ServerMsg) instance).getReadUserAttributeResultsCount();
    }

    /**
     * Returns the stored result at index.
     */
    @Override
    public UserAttribute2$ReadUserAttributeResult getReadUserAttributeResults(int index) {
        return ((Webapi2$ServerMsg) instance).getReadUserAttributeResults(index);
    }

    /**
     * Replaces one result without changing the count.
     */
    public Webapi2$ServerMsg$Builder setReadUserAttributeResults(int index,
            UserAttribute2$ReadUserAttributeResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setReadUserAttributeResults(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder setReadUserAttributeResults(int index,
            UserAttribute2$ReadUserAttributeResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setReadUserAttributeResults(index, builderForValue.build());
        return this;
    }

    /**
     * Appends a result.
     */
    public Webapi2$ServerMsg$Builder addReadUserAttributeResults(
            UserAttribute2$ReadUserAttributeResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addReadUserAttributeResults(value);
        return this;
    }

    /**
     * Inserting at 1 into [A, B] gives [A, X, B].
     */
    public Webapi2$ServerMsg$Builder addReadUserAttributeResults(int index,
            UserAttribute2$ReadUserAttributeResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addReadUserAttributeResults(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder addReadUserAttributeResults(
            UserAttribute2$ReadUserAttributeResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addReadUserAttributeResults(builderForValue.build());
        return this;
    }

    public Webapi2$ServerMsg$Builder addReadUserAttributeResults(int index,
            UserAttribute2$ReadUserAttributeResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addReadUserAttributeResults(index, builderForValue.build());
        return this;
    }

    /**
     * Appends values in order.
     */
    public Webapi2$ServerMsg$Builder addAllReadUserAttributeResults(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllReadUserAttributeResults(values);
        return this;
    }

    /**
     * Clears every result.
     */
    public Webapi2$ServerMsg$Builder clearReadUserAttributeResults() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearReadUserAttributeResults();
        return this;
    }

    /**
     * With [A, B, C], removing index 1 leaves [A, C].
     */
    public Webapi2$ServerMsg$Builder removeReadUserAttributeResults(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeReadUserAttributeResults(index);
        return this;
    }

    /**
     * Raw-typed view. Elements are UserAttribute2$ModifyUserAttributeResult objects and need a
     * cast.
     */
    @Override
    public List getModifyUserAttributeResultsList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getModifyUserAttributeResultsList());
    }

    @Override
    public int getModifyUserAttributeResultsCount() {
        return ((Webapi2$ServerMsg) instance).getModifyUserAttributeResultsCount();
    }

    /**
     * Index lookup without a builder-side check.
     */
    @Override
    public UserAttribute2$ModifyUserAttributeResult getModifyUserAttributeResults(int index) {
        return ((Webapi2$ServerMsg) instance).getModifyUserAttributeResults(index);
    }

    /**
     * Replaces one result in place.
     */
    public Webapi2$ServerMsg$Builder setModifyUserAttributeResults(int index,
            UserAttribute2$ModifyUserAttributeResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setModifyUserAttributeResults(index, value);
        return this;
    }

    /**
     * Builds, casts, then sets. A failed cast leaves the element unchanged.
     */
    public Webapi2$ServerMsg$Builder setModifyUserAttributeResults(int index,
            UserAttribute2$ModifyUserAttributeResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setModifyUserAttributeResults(index, (UserAttribute2$ModifyUserAttributeResult) builderForValue.build());
        return this;
    }

    /**
     * Appends one result.
     */
    public Webapi2$ServerMsg$Builder addModifyUserAttributeResults(
            UserAttribute2$ModifyUserAttributeResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addModifyUserAttributeResults(value);
        return this;
    }

    /**
     * Inserts at index.
     */
    public Webapi2$ServerMsg$Builder addModifyUserAttributeResults(int index,
            UserAttribute2$ModifyUserAttributeResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addModifyUserAttributeResults(index, value);
        return this;
    }

    /**
     * Builds and casts before appending.
     */
    public Webapi2$ServerMsg$Builder addModifyUserAttributeResults(
            UserAttribute2$ModifyUserAttributeResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addModifyUserAttributeResults((UserAttribute2$ModifyUserAttributeResult) builderForValue.build());
        return this;
    }

    /**
     * Builds, casts and inserts at index.
     */
    public Webapi2$ServerMsg$Builder addModifyUserAttributeResults(int index,
            UserAttribute2$ModifyUserAttributeResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addModifyUserAttributeResults(index, (UserAttribute2$ModifyUserAttributeResult) builderForValue.build());
        return this;
    }

    /**
     * Appends all values.
     */
    public Webapi2$ServerMsg$Builder addAllModifyUserAttributeResults(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllModifyUserAttributeResults(values);
        return this;
    }

    /**
     * Clears the list.
     */
    public Webapi2$ServerMsg$Builder clearModifyUserAttributeResults() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearModifyUserAttributeResults();
        return this;
    }

    /**
     * Removal closes the gap.
     */
    public Webapi2$ServerMsg$Builder removeModifyUserAttributeResults(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeModifyUserAttributeResults(index);
        return this;
    }

    /**
     * A read-only view over Historical2$TimeAndSalesReport elements of the current instance.
     */
    @Override
    public List getTimeAndSalesReportsList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getTimeAndSalesReportsList());
    }

    @Override
    public int getTimeAndSalesReportsCount() {
        return ((Webapi2$ServerMsg) instance).getTimeAndSalesReportsCount();
    }

    /**
     * Returns the report at index.
     */
    @Override
    public Historical2$TimeAndSalesReport getTimeAndSalesReports(int index) {
        return ((Webapi2$ServerMsg) instance).getTimeAndSalesReports(index);
    }

    /**
     * Replaces one report and keeps the count.
     */
    public Webapi2$ServerMsg$Builder setTimeAndSalesReports(int index,
            Historical2$TimeAndSalesReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setTimeAndSalesReports(index, value);
        return this;
    }

    /**
     * The cast is applied before storing. A failure leaves index unchanged.
     */
    public Webapi2$ServerMsg$Builder setTimeAndSalesReports(int index,
            Historical2$TimeAndSalesReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setTimeAndSalesReports(index, (Historical2$TimeAndSalesReport) builderForValue.build());
        return this;
    }

    /**
     * Appends a report.
     */
    public Webapi2$ServerMsg$Builder addTimeAndSalesReports(
            Historical2$TimeAndSalesReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addTimeAndSalesReports(value);
        return this;
    }

    /**
     * Inserts at index, shifting later reports up.
     */
    public Webapi2$ServerMsg$Builder addTimeAndSalesReports(int index,
            Historical2$TimeAndSalesReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addTimeAndSalesReports(index, value);
        return this;
    }

    /**
     * Builds and casts, then appends.
     */
    public Webapi2$ServerMsg$Builder addTimeAndSalesReports(
            Historical2$TimeAndSalesReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addTimeAndSalesReports((Historical2$TimeAndSalesReport) builderForValue.build());
        return this;
    }

    /**
     * Builds, casts and inserts.
     */
    public Webapi2$ServerMsg$Builder addTimeAndSalesReports(int index,
            Historical2$TimeAndSalesReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addTimeAndSalesReports(index, (Historical2$TimeAndSalesReport) builderForValue.build());
        return this;
    }

    /**
     * Appends values in iteration order.
     */
    public Webapi2$ServerMsg$Builder addAllTimeAndSalesReports(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllTimeAndSalesReports(values);
        return this;
    }

    /**
     * Clears the reports.
     */
    public Webapi2$ServerMsg$Builder clearTimeAndSalesReports() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearTimeAndSalesReports();
        return this;
    }

    /**
     * Later reports shift down after removal.
     */
    public Webapi2$ServerMsg$Builder removeTimeAndSalesReports(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeTimeAndSalesReports(index);
        return this;
    }

    /**
     * Read-only wrapper over the current time bar list.
     */
    @Override
    public List getTimeBarReportsList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getTimeBarReportsList());
    }

    @Override
    public int getTimeBarReportsCount() {
        return ((Webapi2$ServerMsg) instance).getTimeBarReportsCount();
    }

    /**
     * Returns the report at index as stored.
     */
    @Override
    public Historical2$TimeBarReport getTimeBarReports(int index) {
        return ((Webapi2$ServerMsg) instance).getTimeBarReports(index);
    }

    /**
     * Set keeps the count. With [A, B], setting index 1 gives [A, X].
     */
    public Webapi2$ServerMsg$Builder setTimeBarReports(int index,
            Historical2$TimeBarReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setTimeBarReports(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder setTimeBarReports(int index,
            Historical2$TimeBarReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setTimeBarReports(index, builderForValue.build());
        return this;
    }

    /**
     * Appends one report.
     */
    public Webapi2$ServerMsg$Builder addTimeBarReports(Historical2$TimeBarReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addTimeBarReports(value);
        return this;
    }

    /**
     * Inserting at 0 into [A] gives [X, A].
     */
    public Webapi2$ServerMsg$Builder addTimeBarReports(int index,
            Historical2$TimeBarReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addTimeBarReports(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder addTimeBarReports(
            Historical2$TimeBarReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addTimeBarReports(builderForValue.build());
        return this;
    }

    public Webapi2$ServerMsg$Builder addTimeBarReports(int index,
            Historical2$TimeBarReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addTimeBarReports(index, builderForValue.build());
        return this;
    }

    /**
     * Appends each value in order.
     */
    public Webapi2$ServerMsg$Builder addAllTimeBarReports(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllTimeBarReports(values);
        return this;
    }

    /**
     * Clears the list.
     */
    public Webapi2$ServerMsg$Builder clearTimeBarReports() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearTimeBarReports();
        return this;
    }

    /**
     * Removes one report and closes the gap.
     */
    public Webapi2$ServerMsg$Builder removeTimeBarReports(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeTimeBarReports(index);
        return this;
    }

    /**
     * Read-only view. Changes go through the builder methods.
     */
    @Override
    public List getVolumeProfileReportsList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getVolumeProfileReportsList());
    }

    @Override
    public int getVolumeProfileReportsCount() {
        return ((Webapi2$ServerMsg) instance).getVolumeProfileReportsCount();
    }

    /**
     * Returns one report by index.
     */
    @Override
    public Historical2$VolumeProfileReport getVolumeProfileReports(int index) {
        return ((Webapi2$ServerMsg) instance).getVolumeProfileReports(index);
    }

    /**
     * Replaces one report in place.
     */
    public Webapi2$ServerMsg$Builder setVolumeProfileReports(int index,
            Historical2$VolumeProfileReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setVolumeProfileReports(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder setVolumeProfileReports(int index,
            Historical2$VolumeProfileReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setVolumeProfileReports(index, builderForValue.build());
        return this;
    }

    /**
     * Appends a report.
     */
    public Webapi2$ServerMsg$Builder addVolumeProfileReports(
            Historical2$VolumeProfileReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addVolumeProfileReports(value);
        return this;
    }

    /**
     * Inserts at index.
     */
    public Webapi2$ServerMsg$Builder addVolumeProfileReports(int index,
            Historical2$VolumeProfileReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addVolumeProfileReports(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder addVolumeProfileReports(
            Historical2$VolumeProfileReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addVolumeProfileReports(builderForValue.build());
        return this;
    }

    public Webapi2$ServerMsg$Builder addVolumeProfileReports(int index,
            Historical2$VolumeProfileReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addVolumeProfileReports(index, builderForValue.build());
        return this;
    }

    /**
     * Appends all values.
     */
    public Webapi2$ServerMsg$Builder addAllVolumeProfileReports(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllVolumeProfileReports(values);
        return this;
    }

    /**
     * Clears the reports.
     */
    public Webapi2$ServerMsg$Builder clearVolumeProfileReports() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearVolumeProfileReports();
        return this;
    }

    /**
     * Later reports shift down.
     */
    public Webapi2$ServerMsg$Builder removeVolumeProfileReports(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeVolumeProfileReports(index);
        return this;
    }

    /**
     * Read-only wrapper over the current list.
     */
    @Override
    public List getNonTimedBarReportsList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getNonTimedBarReportsList());
    }

    @Override
    public int getNonTimedBarReportsCount() {
        return ((Webapi2$ServerMsg) instance).getNonTimedBarReportsCount();
    }

    /**
     * Returns the report at index.
     */
    @Override
    public Historical2$NonTimedBarReport getNonTimedBarReports(int index) {
        return ((Webapi2$ServerMsg) instance).getNonTimedBarReports(index);
    }

    /**
     * Replaces in place and keeps the length.
     */
    public Webapi2$ServerMsg$Builder setNonTimedBarReports(int index,
            Historical2$NonTimedBarReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setNonTimedBarReports(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder setNonTimedBarReports(int index,
            Historical2$NonTimedBarReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setNonTimedBarReports(index, builderForValue.build());
        return this;
    }

    /**
     * Appends a report.
     */
    public Webapi2$ServerMsg$Builder addNonTimedBarReports(
            Historical2$NonTimedBarReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addNonTimedBarReports(value);
        return this;
    }

    /**
     * Inserts at index.
     */
    public Webapi2$ServerMsg$Builder addNonTimedBarReports(int index,
            Historical2$NonTimedBarReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addNonTimedBarReports(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder addNonTimedBarReports(
            Historical2$NonTimedBarReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addNonTimedBarReports(builderForValue.build());
        return this;
    }

    public Webapi2$ServerMsg$Builder addNonTimedBarReports(int index,
            Historical2$NonTimedBarReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addNonTimedBarReports(index, builderForValue.build());
        return this;
    }

    /**
     * Appends values in order.
     */
    public Webapi2$ServerMsg$Builder addAllNonTimedBarReports(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllNonTimedBarReports(values);
        return this;
    }

    /**
     * Clears the list.
     */
    public Webapi2$ServerMsg$Builder clearNonTimedBarReports() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearNonTimedBarReports();
        return this;
    }

    /**
     * Removal shifts later elements down.
     */
    public Webapi2$ServerMsg$Builder removeNonTimedBarReports(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeNonTimedBarReports(index);
        return this;
    }

    /**
     * Read-only view over Rules1$RuleResult elements.
     */
    @Override
    public List getRuleResultsList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getRuleResultsList());
    }

    @Override
    public int getRuleResultsCount() {
        return ((Webapi2$ServerMsg) instance).getRuleResultsCount();
    }

    /**
     * Returns the result at index.
     */
    @Override
    public Rules1$RuleResult getRuleResults(int index) {
        return ((Webapi2$ServerMsg) instance).getRuleResults(index);
    }

    /**
     * Replaces one result.
     */
    public Webapi2$ServerMsg$Builder setRuleResults(int index, Rules1$RuleResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setRuleResults(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder setRuleResults(int index,
            Rules1$RuleResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setRuleResults(index, builderForValue.build());
        return this;
    }

    /**
     * Appends a result.
     */
    public Webapi2$ServerMsg$Builder addRuleResults(Rules1$RuleResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addRuleResults(value);
        return this;
    }

    /**
     * Inserts at index.
     */
    public Webapi2$ServerMsg$Builder addRuleResults(int index,
            Rules1$RuleResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addRuleResults(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder addRuleResults(
            Rules1$RuleResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addRuleResults(builderForValue.build());
        return this;
    }

    public Webapi2$ServerMsg$Builder addRuleResults(int index,
            Rules1$RuleResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addRuleResults(index, builderForValue.build());
        return this;
    }

    /**
     * Appends all values.
     */
    public Webapi2$ServerMsg$Builder addAllRuleResults(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllRuleResults(values);
        return this;
    }

    /**
     * Clears the results.
     */
    public Webapi2$ServerMsg$Builder clearRuleResults() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearRuleResults();
        return this;
    }

    /**
     * Removal closes the gap.
     */
    public Webapi2$ServerMsg$Builder removeRuleResults(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeRuleResults(index);
        return this;
    }

    /**
     * Read-only view over account logon results.
     */
    @Override
    public List getAccountLogonResultsList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getAccountLogonResultsList());
    }

    @Override
    public int getAccountLogonResultsCount() {
        return ((Webapi2$ServerMsg) instance).getAccountLogonResultsCount();
    }

    /**
     * Returns the result at index.
     */
    @Override
    public AccountAuthorization2$AccountLogonResult getAccountLogonResults(int index) {
        return ((Webapi2$ServerMsg) instance).getAccountLogonResults(index);
    }

    /**
     * Replaces one result and keeps the count.
     */
    public Webapi2$ServerMsg$Builder setAccountLogonResults(int index,
            AccountAuthorization2$AccountLogonResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setAccountLogonResults(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder setAccountLogonResults(int index,
            AccountAuthorization2$AccountLogonResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setAccountLogonResults(index, builderForValue.build());
        return this;
    }

    /**
     * Appends a result.
     */
    public Webapi2$ServerMsg$Builder addAccountLogonResults(
            AccountAuthorization2$AccountLogonResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAccountLogonResults(value);
        return this;
    }

    /**
     * Inserts at index.
     */
    public Webapi2$ServerMsg$Builder addAccountLogonResults(int index,
            AccountAuthorization2$AccountLogonResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAccountLogonResults(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder addAccountLogonResults(
            AccountAuthorization2$AccountLogonResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addAccountLogonResults(builderForValue.build());
        return this;
    }

    public Webapi2$ServerMsg$Builder addAccountLogonResults(int index,
            AccountAuthorization2$AccountLogonResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addAccountLogonResults(index, builderForValue.build());
        return this;
    }

    /**
     * Appends values in order.
     */
    public Webapi2$ServerMsg$Builder addAllAccountLogonResults(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllAccountLogonResults(values);
        return this;
    }

    /**
     * Clears the list.
     */
    public Webapi2$ServerMsg$Builder clearAccountLogonResults() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearAccountLogonResults();
        return this;
    }

    /**
     * Removal shifts later results down.
     */
    public Webapi2$ServerMsg$Builder removeAccountLogonResults(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeAccountLogonResults(index);
        return this;
    }

    /**
     * Read-only view over password change results.
     */
    @Override
    public List getAccountPasswordChangeResultsList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getAccountPasswordChangeResultsList());
    }

    @Override
    public int getAccountPasswordChangeResultsCount() {
        return ((Webapi2$ServerMsg) instance).getAccountPasswordChangeResultsCount();
    }

    /**
     * Returns one result by index.
     */
    @Override
    public AccountAuthorization2$AccountPasswordChangeResult getAccountPasswordChangeResults(int index) {
        return ((Webapi2$ServerMsg) instance).getAccountPasswordChangeResults(index);
    }

    /**
     * Replaces in place.
     */
    public Webapi2$ServerMsg$Builder setAccountPasswordChangeResults(int index,
            AccountAuthorization2$AccountPasswordChangeResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setAccountPasswordChangeResults(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder setAccountPasswordChangeResults(int index,
            AccountAuthorization2$AccountPasswordChangeResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setAccountPasswordChangeResults(index, builderForValue.build());
        return this;
    }

    /**
     * Appends a result.
     */
    public Webapi2$ServerMsg$Builder addAccountPasswordChangeResults(
            AccountAuthorization2$AccountPasswordChangeResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAccountPasswordChangeResults(value);
        return this;
    }

    /**
     * Inserts at index.
     */
    public Webapi2$ServerMsg$Builder addAccountPasswordChangeResults(int index,
            AccountAuthorization2$AccountPasswordChangeResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAccountPasswordChangeResults(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder addAccountPasswordChangeResults(
            AccountAuthorization2$AccountPasswordChangeResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addAccountPasswordChangeResults(builderForValue.build());
        return this;
    }

    public Webapi2$ServerMsg$Builder addAccountPasswordChangeResults(int index,
            AccountAuthorization2$AccountPasswordChangeResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addAccountPasswordChangeResults(index, builderForValue.build());
        return this;
    }

    /**
     * Appends all values.
     */
    public Webapi2$ServerMsg$Builder addAllAccountPasswordChangeResults(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllAccountPasswordChangeResults(values);
        return this;
    }

    /**
     * Clears the results.
     */
    public Webapi2$ServerMsg$Builder clearAccountPasswordChangeResults() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearAccountPasswordChangeResults();
        return this;
    }

    /**
     * Removal closes the gap.
     */
    public Webapi2$ServerMsg$Builder removeAccountPasswordChangeResults(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeAccountPasswordChangeResults(index);
        return this;
    }

    /**
     * Read-only view. Elements are AccountAuthorization2$AccountLogoffResult objects and need a
     * cast.
     */
    @Override
    public List getAccountLogoffResultsList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getAccountLogoffResultsList());
    }

    @Override
    public int getAccountLogoffResultsCount() {
        return ((Webapi2$ServerMsg) instance).getAccountLogoffResultsCount();
    }

    /**
     * Returns the result at index.
     */
    @Override
    public AccountAuthorization2$AccountLogoffResult getAccountLogoffResults(int index) {
        return ((Webapi2$ServerMsg) instance).getAccountLogoffResults(index);
    }

    /**
     * Replaces one result.
     */
    public Webapi2$ServerMsg$Builder setAccountLogoffResults(int index,
            AccountAuthorization2$AccountLogoffResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setAccountLogoffResults(index, value);
        return this;
    }

    /**
     * Builds, casts, then sets. A failed cast leaves index unchanged.
     */
    public Webapi2$ServerMsg$Builder setAccountLogoffResults(int index,
            AccountAuthorization2$AccountLogoffResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setAccountLogoffResults(index, (AccountAuthorization2$AccountLogoffResult) builderForValue.build());
        return this;
    }

    /**
     * Appends a result.
     */
    public Webapi2$ServerMsg$Builder addAccountLogoffResults(
            AccountAuthorization2$AccountLogoffResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAccountLogoffResults(value);
        return this;
    }

    /**
     * Inserts at index.
     */
    public Webapi2$ServerMsg$Builder addAccountLogoffResults(int index,
            AccountAuthorization2$AccountLogoffResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAccountLogoffResults(index, value);
        return this;
    }

    /**
     * Builds and casts before appending.
     */
    public Webapi2$ServerMsg$Builder addAccountLogoffResults(
            AccountAuthorization2$AccountLogoffResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addAccountLogoffResults((AccountAuthorization2$AccountLogoffResult) builderForValue.build());
        return this;
    }

    /**
     * Builds, casts and inserts.
     */
    public Webapi2$ServerMsg$Builder addAccountLogoffResults(int index,
            AccountAuthorization2$AccountLogoffResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addAccountLogoffResults(index, (AccountAuthorization2$AccountLogoffResult) builderForValue.build());
        return this;
    }

    /**
     * Appends all values.
     */
    public Webapi2$ServerMsg$Builder addAllAccountLogoffResults(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllAccountLogoffResults(values);
        return this;
    }

    /**
     * Clears the list.
     */
    public Webapi2$ServerMsg$Builder clearAccountLogoffResults() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearAccountLogoffResults();
        return this;
    }

    /**
     * Removal shifts later elements down.
     */
    public Webapi2$ServerMsg$Builder removeAccountLogoffResults(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeAccountLogoffResults(index);
        return this;
    }

    /**
     * Read-only view over metadata admin results.
     */
    @Override
    public List getMetadataAdminResultsList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getMetadataAdminResultsList());
    }

    @Override
    public int getMetadataAdminResultsCount() {
        return ((Webapi2$ServerMsg) instance).getMetadataAdminResultsCount();
    }

    /**
     * Returns the result at index.
     */
    @Override
    public MetadataAdmin2$MetadataAdminResult getMetadataAdminResults(int index) {
        return ((Webapi2$ServerMsg) instance).getMetadataAdminResults(index);
    }

    /**
     * Replaces in place.
     */
    public Webapi2$ServerMsg$Builder setMetadataAdminResults(int index,
            MetadataAdmin2$MetadataAdminResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setMetadataAdminResults(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder setMetadataAdminResults(int index,
            MetadataAdmin2$MetadataAdminResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setMetadataAdminResults(index, builderForValue.build());
        return this;
    }

    /**
     * Appends a result.
     */
    public Webapi2$ServerMsg$Builder addMetadataAdminResults(
            MetadataAdmin2$MetadataAdminResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addMetadataAdminResults(value);
        return this;
    }

    /**
     * Inserts at index.
     */
    public Webapi2$ServerMsg$Builder addMetadataAdminResults(int index,
            MetadataAdmin2$MetadataAdminResult value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addMetadataAdminResults(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder addMetadataAdminResults(
            MetadataAdmin2$MetadataAdminResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addMetadataAdminResults(builderForValue.build());
        return this;
    }

    public Webapi2$ServerMsg$Builder addMetadataAdminResults(int index,
            MetadataAdmin2$MetadataAdminResult$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addMetadataAdminResults(index, builderForValue.build());
        return this;
    }

    /**
     * Appends values in order.
     */
    public Webapi2$ServerMsg$Builder addAllMetadataAdminResults(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllMetadataAdminResults(values);
        return this;
    }

    /**
     * Clears the list.
     */
    public Webapi2$ServerMsg$Builder clearMetadataAdminResults() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearMetadataAdminResults();
        return this;
    }

    /**
     * Removal closes the gap.
     */
    public Webapi2$ServerMsg$Builder removeMetadataAdminResults(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeMetadataAdminResults(index);
        return this;
    }

    /**
     * Read-only view over Otc1$OtcReport elements.
     */
    @Override
    public List getOtcReportsList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getOtcReportsList());
    }

    @Override
    public int getOtcReportsCount() {
        return ((Webapi2$ServerMsg) instance).getOtcReportsCount();
    }

    /**
     * Returns the report at index.
     */
    @Override
    public Otc1$OtcReport getOtcReports(int index) {
        return ((Webapi2$ServerMsg) instance).getOtcReports(index);
    }

    /**
     * Replaces one report.
     */
    public Webapi2$ServerMsg$Builder setOtcReports(int index, Otc1$OtcReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setOtcReports(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder setOtcReports(int index,
            Otc1$OtcReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setOtcReports(index, builderForValue.build());
        return this;
    }

    /**
     * Appends a report.
     */
    public Webapi2$ServerMsg$Builder addOtcReports(Otc1$OtcReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addOtcReports(value);
        return this;
    }

    /**
     * Inserts at index.
     */
    public Webapi2$ServerMsg$Builder addOtcReports(int index, Otc1$OtcReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addOtcReports(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder addOtcReports(
            Otc1$OtcReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addOtcReports(builderForValue.build());
        return this;
    }

    public Webapi2$ServerMsg$Builder addOtcReports(int index,
            Otc1$OtcReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addOtcReports(index, builderForValue.build());
        return this;
    }

    /**
     * Appends all values.
     */
    public Webapi2$ServerMsg$Builder addAllOtcReports(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllOtcReports(values);
        return this;
    }

    /**
     * Clears the reports.
     */
    public Webapi2$ServerMsg$Builder clearOtcReports() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearOtcReports();
        return this;
    }

    /**
     * Removal shifts later reports down.
     */
    public Webapi2$ServerMsg$Builder removeOtcReports(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeOtcReports(index);
        return this;
    }

    /**
     * Read-only view over MarketData2$RFQReport elements.
     */
    @Override
    public List getRfqReportsList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getRfqReportsList());
    }

    @Override
    public int getRfqReportsCount() {
        return ((Webapi2$ServerMsg) instance).getRfqReportsCount();
    }

    /**
     * Returns the report at index.
     */
    @Override
    public MarketData2$RFQReport getRfqReports(int index) {
        return ((Webapi2$ServerMsg) instance).getRfqReports(index);
    }

    /**
     * Replaces one report.
     */
    public Webapi2$ServerMsg$Builder setRfqReports(int index,
            MarketData2$RFQReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setRfqReports(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder setRfqReports(int index,
            MarketData2$RFQReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setRfqReports(index, builderForValue.build());
        return this;
    }

    /**
     * Appends a report.
     */
    public Webapi2$ServerMsg$Builder addRfqReports(MarketData2$RFQReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addRfqReports(value);
        return this;
    }

    /**
     * Inserts at index.
     */
    public Webapi2$ServerMsg$Builder addRfqReports(int index,
            MarketData2$RFQReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addRfqReports(index, value);
        return this;
    }

    public Webapi2$ServerMsg$Builder addRfqReports(
            MarketData2$RFQReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addRfqReports(builderForValue.build());
        return this;
    }

    public Webapi2$ServerMsg$Builder addRfqReports(int index,
            MarketData2$RFQReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addRfqReports(index, builderForValue.build());
        return this;
    }

    /**
     * Appends values in order.
     */
    public Webapi2$ServerMsg$Builder addAllRfqReports(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllRfqReports(values);
        return this;
    }

    /**
     * Clears the list.
     */
    public Webapi2$ServerMsg$Builder clearRfqReports() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearRfqReports();
        return this;
    }

    /**
     * Removal closes the gap.
     */
    public Webapi2$ServerMsg$Builder removeRfqReports(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeRfqReports(index);
        return this;
    }

    /**
     * Read-only view. Elements are MarketData2$OptionCalculationReport objects and need a cast.
     */
    @Override
    public List getOptionCalculationReportsList() {
        return Collections.unmodifiableList(
                ((Webapi2$ServerMsg) instance).getOptionCalculationReportsList());
    }

    @Override
    public int getOptionCalculationReportsCount() {
        return ((Webapi2$ServerMsg) instance).getOptionCalculationReportsCount();
    }

    /**
     * Returns the report at index.
     */
    @Override
    public MarketData2$OptionCalculationReport getOptionCalculationReports(int index) {
        return ((Webapi2$ServerMsg) instance).getOptionCalculationReports(index);
    }

    /**
     * Replaces one report and keeps the count.
     */
    public Webapi2$ServerMsg$Builder setOptionCalculationReports(int index,
            MarketData2$OptionCalculationReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).setOptionCalculationReports(index, value);
        return this;
    }

    /**
     * Builds, casts, then sets. A failed cast leaves the element unchanged.
     */
    public Webapi2$ServerMsg$Builder setOptionCalculationReports(int index,
            MarketData2$OptionCalculationReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .setOptionCalculationReports(index, (MarketData2$OptionCalculationReport) builderForValue.build());
        return this;
    }

    /**
     * Appends a report.
     */
    public Webapi2$ServerMsg$Builder addOptionCalculationReports(
            MarketData2$OptionCalculationReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addOptionCalculationReports(value);
        return this;
    }

    /**
     * Inserts at index, shifting later reports up.
     */
    public Webapi2$ServerMsg$Builder addOptionCalculationReports(int index,
            MarketData2$OptionCalculationReport value) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addOptionCalculationReports(index, value);
        return this;
    }

    /**
     * Builds and casts before appending.
     */
    public Webapi2$ServerMsg$Builder addOptionCalculationReports(
            MarketData2$OptionCalculationReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addOptionCalculationReports((MarketData2$OptionCalculationReport) builderForValue.build());
        return this;
    }

    /**
     * Builds, casts and inserts at index.
     */
    public Webapi2$ServerMsg$Builder addOptionCalculationReports(int index,
            MarketData2$OptionCalculationReport$Builder builderForValue) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance)
                .addOptionCalculationReports(index, (MarketData2$OptionCalculationReport) builderForValue.build());
        return this;
    }

    /**
     * Appends all values in iteration order.
     */
    public Webapi2$ServerMsg$Builder addAllOptionCalculationReports(
            Iterable values) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).addAllOptionCalculationReports(values);
        return this;
    }

    /**
     * Clears the reports, so the count becomes 0.
     */
    public Webapi2$ServerMsg$Builder clearOptionCalculationReports() {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).clearOptionCalculationReports();
        return this;
    }

    /**
     * Removing index 0 from [A, B, C] leaves [B, C], and B moves to index 0.
     */
    public Webapi2$ServerMsg$Builder removeOptionCalculationReports(int index) {
        copyOnWrite();
        ((Webapi2$ServerMsg) instance).removeOptionCalculationReports(index);
        return this;
    }
}
