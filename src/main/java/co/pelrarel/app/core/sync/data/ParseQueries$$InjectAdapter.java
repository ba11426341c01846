/*
 * Dagger binding that supplies ParseQueries: attach resolves the ParseUser binding through the
 * linker, getDependencies reports it as a members-injection dependency, and get builds a
 * ParseQueries with its no-arg constructor and then fills its parseUser field through
 * injectMembers. attach must run before get or injectMembers, because the parseUser binding field
 * stays null until then.
 */
package co.pelrarel.app.core.sync.data;

import com.parse.ParseUser;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link ParseQueries}.
 */
public final class ParseQueries$$InjectAdapter extends Binding<ParseQueries> implements Provider<ParseQueries>, MembersInjector<ParseQueries> {
  private Binding<ParseUser> parseUser;

  public ParseQueries$$InjectAdapter() {
    super("co.pelrarel.app.core.sync.data.ParseQueries", "members/co.pelrarel.app.core.sync.data.ParseQueries", false, ParseQueries.class);
  }

  @Override
  public void attach(Linker linker) {
    parseUser = (Binding<ParseUser>)linker.requestBinding("com.parse.ParseUser", ParseQueries.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(parseUser);
  }

  @Override
  public ParseQueries get() {
    ParseQueries result = new ParseQueries();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ParseQueries object) {
    // Each injection asks the ParseUser binding for a value.
    object.parseUser = parseUser.get();
  }

}
