/*
 * Lets the user tick any of four bundled PDF documents and share them. Each checkbox adds or
 * removes its raw resource id in docs. When the share menu item is chosen, each selected resource
 * is copied to SM_Documents on external storage under a name made from its numeric id, and the
 * copies that exist are sent in one multiple-send intent through a chooser. If none exist, a toast
 * reports that the list is empty.
 */
package br.com.valdaro.simerapp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import br.com.valdaro.simerapp.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DocumentsFragment extends BaseFragment {

  /**
   * Resource ids of the ticked documents, in the order they were ticked; unticking a box removes
   * its id.
   */
  private List<Integer> docs = new ArrayList<>();

  @BindView(R.id.check_anamnese) AppCompatCheckBox chkAnamnese;
  @BindView(R.id.check_authorization) AppCompatCheckBox chkAuthorization;
  @BindView(R.id.check_procedure) AppCompatCheckBox chkProcedure;
  @BindView(R.id.check_explanation) AppCompatCheckBox chkExplanation;

  public static DocumentsFragment newInstance() {
    return new DocumentsFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_documents, container, false);
    ButterKnife.bind(this, view);
    // Needed for onCreateOptionsMenu to run, so that the share item appears.
    setHasOptionsMenu(true);
    return view;

  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @OnClick(R.id.check_anamnese)
  void clickChkAnamnese() {
    // The click arrives after the box has toggled, so isChecked is already the new state.
    if (chkAnamnese.isChecked()) {
      Toast.makeText(getActivity(), "Anamnese.pdf", Toast.LENGTH_SHORT).show();
      docs.add(R.raw.anamnese);
      Log.d("TAG", "Total de itens: " + docs.size());

    } else {
      removeDoc(R.raw.anamnese);
      Log.d("TAG", "Total de itens: " + docs.size());
    }
  }

  @OnClick(R.id.check_authorization)
  void clickChkAuthorization() {
    if (chkAuthorization.isChecked()) {
      Toast.makeText(getActivity(), "Autorização.pdf", Toast.LENGTH_SHORT).show();
      docs.add(R.raw.autorizacao);
      Log.d("TAG", "Total de itens: " + docs.size());
    } else {
      removeDoc(R.raw.autorizacao);
      Log.d("TAG", "Total de itens: " + docs.size());
    }
  }

  @OnClick(R.id.check_procedure)
  void clickChkProcedure() {
    if (chkProcedure.isChecked()) {
      Toast.makeText(getActivity(), "Pós procedimento.pdf", Toast.LENGTH_SHORT).show();
      docs.add(R.raw.pos_procedimento);
      Log.d("TAG", "Total de itens: " + docs.size());
    } else {
      removeDoc(R.raw.pos_procedimento);
      Log.d("TAG", "Total de itens: " + docs.size());
    }
  }

  @OnClick(R.id.check_explanation)
  void clickChkExplanation() {
    if (chkExplanation.isChecked()) {
      Toast.makeText(getActivity(), "Esclarecimentos.pdf", Toast.LENGTH_SHORT).show();
      docs.add(R.raw.esclarecimentos);
      Log.d("TAG", "Total de itens: " + docs.size());
    } else {
      removeDoc(R.raw.esclarecimentos);
      Log.d("TAG", "Total de itens: " + docs.size());
    }
  }

  // Remove da lista ao desmarcar checkBox
  private void removeDoc(int id) {
    // Removes every occurrence of the id; i-- re-checks the index that the next element shifted
    // into. For example, [5, 7, 5] with id 5 becomes [7].
    if (docs.size() != 0) {
      for (int i = 0; i < docs.size(); i++) {
        // Comparing Integer with int unboxes, so values are compared, not references.
        if (docs.get(i) == id) {
          docs.remove(i);
          i--;
        }
      }
    }
  }


  // Obtem a lista...
  private ArrayList<Uri> getDocs() {

    ArrayList<Uri> uriList = new ArrayList<>();
    for (int i = 0; i < docs.size(); i++) {
      // The name is the resource id's number, as copyRawData writes it: an id of 42 gives
      // SM_Documents/42.pdf.
      File file = new File(Environment.getExternalStorageDirectory() + "/SM_Documents/" + String.valueOf(docs.get(i)) + ".pdf");

      // Documents whose copy failed are skipped, so the result can be shorter than docs.
      if (file.exists()) {
        Uri uri = Uri.fromFile(file);
        uriList.add(uri);
      }
    }
    return uriList;
  }


  // Copia dados...
  private void copyRawData() {
    for (int i = 0; i < docs.size(); i++) {

      try {
        String pathSD = Environment.getExternalStorageDirectory() + "/SM_Documents";
        File dir = new File(pathSD);
        // mkdirs returns false when the directory already exists, so isDirectory accepts that
        // case; if neither holds, this document is skipped.
        if (dir.mkdirs() || dir.isDirectory()) {
          String fileName = String.valueOf(docs.get(i)) + ".pdf";
          copyRAWtoSDCard(docs.get(i), pathSD + File.separator + fileName);
        }
      } catch (IOException e) {
        // A failure for one document is printed and the loop goes on to the next.
        e.printStackTrace();
      }
    }
  }


  // Copia para o SD Card
  private void copyRAWtoSDCard(int id, String path) throws IOException {
    // The output is opened first, so a failure to create it leaves no input stream open.
    FileOutputStream out = new FileOutputStream(path);
    InputStream in = getResources().openRawResource(id);
    // Copies in 1 KB chunks; read returns -1 at the end of the stream, which ends the loop.
    byte[] buff = new byte[1024];
    int read = 0;
    try {
      while ((read = in.read(buff)) > 0) {
        out.write(buff, 0, read);
      }
    } finally {
      in.close();
      out.close();
    }
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.action_share, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.share:
        // The copy must come first, because getDocs only lists files that exist on storage.
        copyRawData();
        // A non-empty result means at least one copy exists; the extra is filled by a second call.
        if (!getDocs().isEmpty()) {
          Intent sharingIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
          sharingIntent.setType("*/*");
          sharingIntent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, getDocs());
          startActivity(Intent.createChooser(sharingIntent, getString(R.string.str_share_documents)));
        } else {
          Toast.makeText(getActivity(), R.string.toast_empty_documents, Toast.LENGTH_SHORT).show();
        }
        // Returns true so the share item is handled here, whether or not anything was shared.
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  // Metodo para deletar um diretorio e todo o seu conteudo
  public static boolean deleteNon_EmptyDir(File dir) {
    // Deletes depth-first, so each directory is empty by the time its own delete runs; a plain
    // file is simply deleted.
    if (dir.isDirectory()) {

      String[] children = dir.list();
      for (int i = 0; i < children.length; i++) {
        boolean success = deleteNon_EmptyDir(new File(dir, children[i]));
        if (!success) {
          // Stops at the first failure and returns false, leaving whatever has not yet been
          // deleted.
          return false;
        }
      }

    }
    return dir.delete();
  }

}
